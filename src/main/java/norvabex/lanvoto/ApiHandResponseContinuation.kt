package norvabex.lanvoto
