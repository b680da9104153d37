package com.belvelia.norvabex.presentation.restart

import androidx.appcompat.app.AppCompatActivity

/**
 * The restart screen that ActivityTransitions opens and closes without animation. Its callers use
 * only what every activity has (overrideActivityTransition).
 */
class RestartActivity : AppCompatActivity()
