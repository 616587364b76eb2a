// Stand-in for the Wear support library's WearableListView, on the served RecyclerView: a tap on a
// row reaches the ClickListener with that row's holder.
package android.support.wearable.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class WearableListView extends RecyclerView {

    private ClickListener _clickListener;

    public WearableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClickListener(ClickListener clickListener) {
        _clickListener = clickListener;
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);
        // Only row clicks reach the listener here; the library list also calls
        // onTopEmptyRegionClick for taps above the first row.
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (_clickListener != null) {
                    _clickListener.onClick((ViewHolder) getChildViewHolder(view));
                }
            }
        });
    }

    public interface ClickListener {
        void onClick(ViewHolder viewHolder);

        void onTopEmptyRegionClick();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
