package app.viewmodel;

import androidx.lifecycle.continue__2;
import androidx.lifecycle.default__2$new;

import functions.Callback;

public final class ViewModelKey<T extends continue__2> {
   public final Callback<CreationExtras, T> factory;
   public final Class<T> modelClass;

    public ViewModelKey(Class<T> modelClass, default__2$new factory) {
        this.modelClass = modelClass;
        // The raw cast is checked here, but the type arguments are not, so a mismatch shows up
        // only when the factory's result is used.
        this.factory = (Callback<CreationExtras, T>) (Callback) factory;
    }
}
