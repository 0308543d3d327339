/*
 * Declares the child-view click callback for BaseQuickAdapter lists, taking the adapter with
 * wildcard types, the view and position.
 */
package adapter.click;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

public interface ItemChildClickListener extends OnItemChildClickListener {

    void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
}
