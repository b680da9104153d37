/*
 * Manages the frame settings behind IPTC metadata fields, each keyed by an IPTC field name such as
 * "CITY". Mode 0 creates the setting and fills in its localized label and a frameRate equal to the
 * field's IPTC ordinal. Mode 1 appends a blank NameAccessor entry to an existing setting's item
 * list, and any other mode empties that list. Both of these look the setting up through the
 * repository's realm by its type field and do nothing when no setting matches.
 * SetMetadataValueTransaction later fills entries by index, and ReindexTransaction rewrites
 * frameRate as a list position.
 */
package app.realm.store;

import com.belvelia.norvabex.R;
import com.belvelia.norvabex.domain.interactors.CustomInputSettingUseCaseImpl.Companion.IPTC;

import app.data.FrameSettingAccessor;
import app.data.NameAccessor;

import io.realm.RealmQuery;
import io.realm.Realm;
import io.realm.RealmList;

public final class IptcFieldTransaction implements Realm.Transaction {
    /**
     * Holds the IPTC field name: mode 0 uses it as the primary key of the new setting, and the
     * other modes match it against the setting's type field.
     */
    public final String key;
    /**
     * Supplies the resources for the localized labels in mode 0 and the realm that the other modes
     * query.
     */
    public final SuggestListRepository repository;
    public final int mode;

    /**
     * Short form for creating a setting, with mode fixed at 0.
     */
    public IptcFieldTransaction(String key, SuggestListRepository repository) {
        this.mode = 0;
        this.key = key;
        this.repository = repository;
    }

    public IptcFieldTransaction(SuggestListRepository repository, String key, int mode) {
        this.mode = mode;
        this.repository = repository;
        this.key = key;
    }

    @Override
    public void execute(Realm realm) {
        switch (mode) {
            case 0:
                // createObject with key as the primary key fails if a setting with that key
                // already exists, so this mode only serves first-time creation.
                FrameSettingAccessor frame = (FrameSettingAccessor) realm
                        .createObject(FrameSettingAccessor.class, key);
                // For example, "CITY" gets the R.string.city label and frameRate
                // IPTC.CITY.ordinal(), while "SOURCE" and "TITLE" use the
                // config_other_imaging_source and iptc_title strings. A key that matches no case
                // leaves the new setting with its label and frameRate unset.
                switch (key) {
                    case "CATEGORY":
                        frame.setFrameCode(repository.resources.getString(R.string.category));
                        // Storing the enum ordinal gives each new setting a starting place in the
                        // order that ReindexTransaction later overwrites with list indices.
                        frame.setFrameRate(IPTC.CATEGORY.ordinal());
                        break;
                    case "CITY":
                        frame.setFrameCode(repository.resources.getString(R.string.city));
                        frame.setFrameRate(IPTC.CITY.ordinal());
                        break;
                    case "COUNTRY":
                        frame.setFrameCode(repository.resources.getString(R.string.country));
                        frame.setFrameRate(IPTC.COUNTRY.ordinal());
                        break;
                    case "CREATOR":
                        frame.setFrameCode(repository.resources.getString(R.string.creator));
                        frame.setFrameRate(IPTC.CREATOR.ordinal());
                        break;
                    case "CREATORS_JOB_TITLE":
                        frame.setFrameCode(repository.resources.getString(R.string.creators_job_title));
                        frame.setFrameRate(IPTC.CREATORS_JOB_TITLE.ordinal());
                        break;
                    case "CREDIT":
                        frame.setFrameCode(repository.resources.getString(R.string.credit));
                        frame.setFrameRate(IPTC.CREDIT.ordinal());
                        break;
                    case "DESCRIPTION":
                        frame.setFrameCode(repository.resources.getString(R.string.description));
                        frame.setFrameRate(IPTC.DESCRIPTION.ordinal());
                        break;
                    case "DESCRIPTION_WRITER":
                        frame.setFrameCode(repository.resources.getString(R.string.description_writer));
                        frame.setFrameRate(IPTC.DESCRIPTION_WRITER.ordinal());
                        break;
                    case "EVENT":
                        frame.setFrameCode(repository.resources.getString(R.string.event));
                        frame.setFrameRate(IPTC.EVENT.ordinal());
                        break;
                    case "HEADLINE":
                        frame.setFrameCode(repository.resources.getString(R.string.headline));
                        frame.setFrameRate(IPTC.HEADLINE.ordinal());
                        break;
                    case "INSTRUCTION":
                        frame.setFrameCode(repository.resources.getString(R.string.instruction));
                        frame.setFrameRate(IPTC.INSTRUCTION.ordinal());
                        break;
                    case "JOB_ID":
                        frame.setFrameCode(repository.resources.getString(R.string.job_id));
                        frame.setFrameRate(IPTC.JOB_ID.ordinal());
                        break;
                    case "KEYWORDS":
                        frame.setFrameCode(repository.resources.getString(R.string.keywords));
                        frame.setFrameRate(IPTC.KEYWORDS.ordinal());
                        break;
                    case "PROVINCE_OR_STATE":
                        frame.setFrameCode(repository.resources.getString(R.string.province_or_state));
                        frame.setFrameRate(IPTC.PROVINCE_OR_STATE.ordinal());
                        break;
                    case "SOURCE":
                        frame.setFrameCode(repository.resources.getString(R.string.config_other_imaging_source));
                        frame.setFrameRate(IPTC.SOURCE.ordinal());
                        break;
                    case "SUPPLEMENTAL_CATEGORY":
                        frame.setFrameCode(repository.resources.getString(R.string.supplemental_category));
                        frame.setFrameRate(IPTC.SUPPLEMENTAL_CATEGORY.ordinal());
                        break;
                    case "TITLE":
                        frame.setFrameCode(repository.resources.getString(R.string.iptc_title));
                        frame.setFrameRate(IPTC.TITLE.ordinal());
                        break;
                }
                break;
            case 1:
                RealmQuery<FrameSettingAccessor> frameQry = repository.realm
                        .where(FrameSettingAccessor.class);
                frameQry.equalTo("type", key);
                FrameSettingAccessor setting = frameQry
                        .findFirst();
                if (setting != null) {
                    // A new NameAccessor is created in the realm. The name is set to an
                    // empty string so the new item starts blank.
                    NameAccessor st = realm.createObject(NameAccessor.class);
                    st.setName("");
                    // The entry goes to the end of the list, so its index equals the list's
                    // previous size, and that is the index SetMetadataValueTransaction needs to
                    // fill it in.
                    setting.getFrameItems().add(st);
                }
                break;
            default:
                RealmQuery<FrameSettingAccessor> qry = repository.realm
                        .where(FrameSettingAccessor.class);
                qry.equalTo("type", key);
                FrameSettingAccessor frameSetting = qry
                        .findFirst();
                if (frameSetting != null) {
                    RealmList<NameAccessor> items = frameSetting
                            .getFrameItems();
                    // Clearing keeps the setting itself; only its list of entries becomes empty.
                    items.clear();
                }
                break;
        }
    }
}
