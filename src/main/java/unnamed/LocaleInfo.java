/*
 * Holds a language and country code and writes the non-empty ones into a JSON object under "fl."
 * keys.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocaleInfo extends Parameters {

    public final String language;
    public final String country;

    public LocaleInfo(String language, String country) {
        // Null is stored as "", so toJson leaves that key out. For example, ("en", null) produces
        // {"fl.language":"en"}.
        this.language = language == null ? "" : language;
        this.country = country == null ? "" : country;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject localeObj = new JSONObject();
        if (!TextUtils.isEmpty(this.language)) {
            localeObj.put("fl.language", this.language);
        }
        if (!TextUtils.isEmpty(this.country)) {
            localeObj.put("fl.country", this.country);
        }
        return localeObj;
    }

}
