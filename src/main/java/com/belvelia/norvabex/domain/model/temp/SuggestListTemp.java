/*
 * Holds a mutable suggest list: a type, a nickname, a list of suggestion strings, an order and a
 * visibility flag, then name, text and the same seventeen IPTC field names as IptcTemp. Every
 * field has a getter and a setter with no checks. Strings and the list start empty, order starts
 * at -1 and visibility starts true.
 */
package com.belvelia.norvabex.domain.model.temp;

import java.util.ArrayList;

/**
 * A suggest list as exported and imported: its IPTC field type, nickname, entries, order and visibility.
 */
public class SuggestListTemp {
    /**
     * A free string; this class does not check it against the IPTC field names below.
     */
    private String type = "";
    private String nickname = "";
    /**
     * Starts as a new empty list, so getSuggestObjects on a fresh instance returns an empty list,
     * not null.
     */
    private ArrayList<String> suggestObjects = new ArrayList<>();
    /**
     * Stays -1 until setOrder runs. No range is enforced, so negative values, and the same value
     * on two lists, are both possible.
     */
    private int order = -1;
    /**
     * Starts true, so a new list is visible until setVisibility(false) is called.
     */
    private boolean visibility = true;
    /**
     * name and text stand apart from the seventeen IPTC fields that follow them.
     */
    private String name = "";
    private String text = "";
    private String creator = "";
    private String jobID = "";
    private String title = "";
    private String headline = "";
    private String city = "";
    private String description = "";
    private String creatorsJobTitle = "";
    private String credit = "";
    private String keywords = "";
    private String supplementalCategories = "";
    private String descriptionWriter = "";
    private String instructions = "";
    private String source = "";
    private String category = "";
    private String country = "";
    private String provinceOrState = "";
    private String event = "";

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Returns the held list itself, not a copy, so adding or removing through it changes this
     * object.
     */
    public ArrayList<String> getSuggestObjects() {
        return suggestObjects;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes show up here. A null is
     * stored as given and then returned by getSuggestObjects.
     */
    public void setSuggestObjects(ArrayList<String> suggestObjects) {
        this.suggestObjects = suggestObjects;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public boolean getVisibility() {
        return visibility;
    }

    public void setVisibility(boolean visibility) {
        this.visibility = visibility;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getJobID() {
        return jobID;
    }

    public void setJobID(String jobID) {
        this.jobID = jobID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreatorsJobTitle() {
        return creatorsJobTitle;
    }

    public void setCreatorsJobTitle(String creatorsJobTitle) {
        this.creatorsJobTitle = creatorsJobTitle;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    /**
     * Keywords is one string here, separate from the suggestObjects list.
     */
    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getSupplementalCategories() {
        return supplementalCategories;
    }

    public void setSupplementalCategories(String supplementalCategories) {
        this.supplementalCategories = supplementalCategories;
    }

    public String getDescriptionWriter() {
        return descriptionWriter;
    }

    public void setDescriptionWriter(String descriptionWriter) {
        this.descriptionWriter = descriptionWriter;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvinceOrState() {
        return provinceOrState;
    }

    public void setProvinceOrState(String provinceOrState) {
        this.provinceOrState = provinceOrState;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

}
