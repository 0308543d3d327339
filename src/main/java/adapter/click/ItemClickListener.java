/*
 * Declares the item click callback for BaseQuickAdapter lists, taking the adapter with wildcard
 * types, the clicked view and position.
 */
package adapter.click;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public interface ItemClickListener extends OnItemClickListener {

    void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
}
