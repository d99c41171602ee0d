package com.sylatec.library;

import java.util.HashMap;

/** Implemented by the game: fills the status values added to each analytics upload. */
public interface UnityStatusCollectorInterface {
    void onCollectStatus(HashMap<String, String> status);
}
