/*
 * Holds a mutable record of notice state for one language code: strings plus one flag, with no
 * checks.
 */
package com.belvelia.norvabex.domain.model.temp;

/**
 * The notice state of the language: last checked message, its date and whether to show notices.
 */
public class NewNotificationConfirmTemp {
    private String checkedMessageId = "";
    /**
     * The date is a plain string, which this class neither parses nor compares.
     */
    private String date = "";
    private String langCode = "";
    /**
     * Starts false, so a fresh instance asks for no notices until the flag is set.
     */
    private boolean needNotice = false;

    public String getCheckedMessageId() {
        return checkedMessageId;
    }

    public void setCheckedMessageId(String checkedMessageId) {
        this.checkedMessageId = checkedMessageId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLangCode() {
        return langCode;
    }

    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }

    public boolean isNeedNotice() {
        return needNotice;
    }

    public void setNeedNotice(boolean needNotice) {
        this.needNotice = needNotice;
    }

}
