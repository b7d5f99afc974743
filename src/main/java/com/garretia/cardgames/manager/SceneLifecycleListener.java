package com.garretia.cardgames.manager;

import java.util.List;

public interface SceneLifecycleListener {
    void onResume();
    void onPause();
    void onDestroy();
    void onItemsLoaded(List itemList);
}
