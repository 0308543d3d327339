// Stands for a Glide manager listener interface that the served Glide 4.16.0 does not have.
package com.bumptech.glide.manager;

public interface ManagerListener {
    void onEvent();
}
