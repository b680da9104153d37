/*
 * A mutable holder of an image's IPTC text that Android can pass in a Parcel. Fields start empty
 * and are read or replaced through plain getters and setters. The fields are also public, so code
 * can assign them directly. writeToParcel writes the fields one after another. Reading back is
 * left to a MultiParcelCreator, which has to read them in that same order.
 */
package com.belvelia.sage.backend.data.entities.smartdevice;

import android.os.Parcel;
import android.os.Parcelable;

import app.records.MultiParcelCreator;

/**
 * The IPTC text of an image: its seventeen fields, the preset name and the date. Every field is
 * a string, empty when not set, and all nineteen are parceled in this order.
 */
public class SmartDeviceImageIptc implements Parcelable {
    /**
     * The empty-string defaults hold only after the no-argument constructor. The full constructor
     * and the setters can store null, and Parcel.writeString accepts that and writes it as a null
     * string.
     */
    public String creator = "";
    public String name = "";
    /**
     * The date is kept as text and is never parsed or checked here, so its format is whatever the
     * caller stored.
     */
    public String date = "";
    public String jobID = "";
    public String title = "";
    public String headline = "";
    public String city = "";
    public String description = "";
    public String creatorsJobTitle = "";
    public String credit = "";
    public String keywords = "";
    public String supplementalCategories = "";
    public String descriptionWriter = "";
    public String instructions = "";
    public String source = "";
    public String category = "";
    public String country = "";
    public String provinceOrState = "";
    public String event = "";

    /**
     * Leaves every field at its empty-string default, so values can be filled in afterwards
     * through the setters.
     */
    public SmartDeviceImageIptc() {
    }

    /**
     * Takes all nineteen values in the order writeToParcel writes them. Every parameter is a
     * String, so swapped arguments still compile and only show up as data in the wrong field.
     * Arguments are stored as given, and a null replaces the empty default.
     */
    public SmartDeviceImageIptc(String creator, String name, String date, String jobID, String title, String headline, String city, String description, String creatorsJobTitle, String credit, String keywords, String supplementalCategories, String descriptionWriter, String instructions, String source, String category, String country, String provinceOrState, String event) {
        this.creator = creator;
        this.name = name;
        this.date = date;
        this.jobID = jobID;
        this.title = title;
        this.headline = headline;
        this.city = city;
        this.description = description;
        this.creatorsJobTitle = creatorsJobTitle;
        this.credit = credit;
        this.keywords = keywords;
        this.supplementalCategories = supplementalCategories;
        this.descriptionWriter = descriptionWriter;
        this.instructions = instructions;
        this.source = source;
        this.category = category;
        this.country = country;
        this.provinceOrState = provinceOrState;
        this.event = event;
    }

    public String getCreator() {
        return creator;
    }

    /**
     * Each setter stores the value exactly as passed; none trims it, checks it or rejects null.
     */
    public void setCreator(String value) {
        creator = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String value) {
        date = value;
    }

    public String getJobID() {
        return jobID;
    }

    public void setJobID(String value) {
        jobID = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        title = value;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String value) {
        headline = value;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String value) {
        city = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        description = value;
    }

    public String getCreatorsJobTitle() {
        return creatorsJobTitle;
    }

    public void setCreatorsJobTitle(String value) {
        creatorsJobTitle = value;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String value) {
        credit = value;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String value) {
        keywords = value;
    }

    public String getSupplementalCategories() {
        return supplementalCategories;
    }

    public void setSupplementalCategories(String value) {
        supplementalCategories = value;
    }

    public String getDescriptionWriter() {
        return descriptionWriter;
    }

    public void setDescriptionWriter(String value) {
        descriptionWriter = value;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String value) {
        instructions = value;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String value) {
        source = value;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String value) {
        category = value;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String value) {
        country = value;
    }

    public String getProvinceOrState() {
        return provinceOrState;
    }

    public void setProvinceOrState(String value) {
        provinceOrState = value;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String value) {
        event = value;
    }

    /**
     * Rebuilding from a Parcel is handed to a MultiParcelCreator constructed with 7. This class
     * has no Parcel constructor, so that creator has to read the nineteen strings in the order
     * writeToParcel writes them.
     */
    public static final Creator<SmartDeviceImageIptc> CREATOR = new MultiParcelCreator(7);

    /**
     * Returns 0 because only strings are written and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in declaration order with no count or version marker, and ignores flags.
     * Adding, removing or reordering a field therefore changes the layout, and the reading side
     * has to change with it.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each writeString appends one string, null included, so a value's position in this
        // sequence is the only thing that tells the reader which field it belongs to.
        parcel.writeString(creator);
        parcel.writeString(name);
        parcel.writeString(date);
        parcel.writeString(jobID);
        parcel.writeString(title);
        parcel.writeString(headline);
        parcel.writeString(city);
        parcel.writeString(description);
        parcel.writeString(creatorsJobTitle);
        parcel.writeString(credit);
        parcel.writeString(keywords);
        parcel.writeString(supplementalCategories);
        parcel.writeString(descriptionWriter);
        parcel.writeString(instructions);
        parcel.writeString(source);
        parcel.writeString(category);
        parcel.writeString(country);
        parcel.writeString(provinceOrState);
        parcel.writeString(event);
    }
}
