package unnamed;

import org.json.JSONArray;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stands in for part of the bundled ad SDK: sends ad requests; with no ad server here it keeps each and answers with no ads. */
public class AdRequestController {
    public final List<AdRequest> requests = new CopyOnWriteArrayList<>();

    public interface Listener {
        void onResponse(JSONArray response);
    }

    public static void handleRequest(AdRequestController controller, AdRequest request, AdRequestCallback callback) {
        controller.requests.add(request);
        callback.onComplete(new JSONArray());
    }
}
