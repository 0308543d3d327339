package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.viewmodel.CreationExtras;

import functions.Callback;

public final class ViewModelKey<T extends ViewModel> {
   public final Callback<CreationExtras, T> factory;
   public final Class<T> modelClass;

    public ViewModelKey(Class<T> modelClass, Callback factory) {
        this.modelClass = modelClass;
        // The raw cast is checked here, but the type arguments are not, so a mismatch shows up
        // only when the factory's result is used.
        this.factory = (Callback<CreationExtras, T>) (Callback) factory;
    }
}
