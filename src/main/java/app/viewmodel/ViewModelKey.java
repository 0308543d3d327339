package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function1;

public final class ViewModelKey<T extends ViewModel> {
   public final Function1<CreationExtras, T> factory;
   public final Class<T> modelClass;

    public ViewModelKey(Class<T> modelClass, Function1 factory) {
        this.modelClass = modelClass;
        // The type arguments are not checked, so a mismatch shows up only when the factory's
        // result is used.
        this.factory = (Function1<CreationExtras, T>) factory;
    }
}
