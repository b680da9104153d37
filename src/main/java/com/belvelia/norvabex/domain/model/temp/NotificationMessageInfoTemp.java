/*
 * Holds a mutable notice message: a key, a message id, a language code, list and file dates and
 * titles, a link, body text and an open flag. Every value is stored as given, with no parsing or
 * checks.
 */
package com.belvelia.norvabex.domain.model.temp;

/**
 * One notice message as the notice list shows it.
 */
public class NotificationMessageInfoTemp {
    /**
     * Every string starts empty, so an unset message reads "" rather than null.
     */
    private String primaryKey = "";
    private String messageId = "";
    private String langCode = "";
    /**
     * The list date and the file date are separate strings. Neither is parsed, so each keeps
     * whatever format its setter was given.
     */
    private String messageListTdate = "";
    private String messageListTitle = "";
    private String url = "";
    private String messageFiledate = "";
    private String messageFileTtitle = "";
    private String text = "";
    /**
     * Because the accessors are isOpen and setOpen, bean-style tools name this property open; it
     * starts false.
     */
    private boolean isOpen = false;

    public String getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getLangCode() {
        return langCode;
    }

    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }

    public String getMessageListTdate() {
        return messageListTdate;
    }

    public void setMessageListTdate(String messageListTdate) {
        this.messageListTdate = messageListTdate;
    }

    public String getMessageListTitle() {
        return messageListTitle;
    }

    public void setMessageListTitle(String messageListTitle) {
        this.messageListTitle = messageListTitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMessageFiledate() {
        return messageFiledate;
    }

    public void setMessageFiledate(String messageFiledate) {
        this.messageFiledate = messageFiledate;
    }

    public String getMessageFileTtitle() {
        return messageFileTtitle;
    }

    public void setMessageFileTtitle(String messageFileTtitle) {
        this.messageFileTtitle = messageFileTtitle;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

}
