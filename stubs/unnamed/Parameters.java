package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the Flurry agent's base of parameter sets that serialize to JSON. */
public abstract class Parameters {
    public abstract JSONObject toJson() throws JSONException;
}
