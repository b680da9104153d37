package iptc;

/**
 * The IPTC text fields of one image as the metadata readers and writers pass them; every field
 * starts as "".
 */
public final class IptcData {
    public String creator = "";
    public String date = "";
    public String time = "";
    public String jobId = "";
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
}
