/*
 * Adapter listing the applied filters, where each row shows the filter's name, a background color
 * and a remove control. A remove click takes the item out of the shared list and writes a cleared
 * yes/no record for its uid and category through the database handler. It then clears the model's
 * flags and hands the shrunk list, the removed model and its old index to the listener. Call
 * setFiltersArray and setFilterRemovedListener before any remove click.
 */
package com.zalmefen.connect.adaptors;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.dbhandlers.EntertainerDatabaseHandler;
import com.zalmefen.connect.models.ModelFilterOptionsItem;
import com.zalmefen.connect.models.ModelFilterSelectionItem;

import java.util.List;

public class FiltersSelectedRViewAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener
{
    /**
     * Must be set before a remove click. Otherwise the callback throws only after the list removal
     * and the database write have already happened, and the catch hides it.
     */
    private OnItemRemovedListener removedListener;
    private Activity activity;
    /**
     * A shared reference: onClick removes from it directly, so the caller's list shrinks too.
     */
    private List<ModelFilterOptionsItem> items;

    public FiltersSelectedRViewAdaptor(Activity activity, RecyclerView mRecyclerView)
    {
        this.activity = activity;

    }

    @Override
    public int getItemCount()
    {
        if (items != null)
        {
            return items.size();
        }
        else
        {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position)
    {
        try
        {
            SelectedViewHolder holders = (SelectedViewHolder) viewholder;

            holders.nameView.setText(items.get(position).getName());
            // onClick reads this position back. It stays current because a removal calls
            // notifyItemRangeChanged, which rebinds the following rows with their new positions.
            holders.removeView.setTag(position);

            // Rows that are not selection type 3 always use the first color. Type 3 (yes/no) rows
            // use the first color when yes is selected and the second color otherwise.
            if (items.get(position).getSelection_type() != 3)
            {
                holders.rootView.setBackgroundColor(0xEE47B188);
            }
            else
            {
                if (items.get(position).isYesSelected())
                {
                    holders.rootView.setBackgroundColor(0xEE47B188);
                }
                else
                {
                    holders.rootView.setBackgroundColor(0xEEED7272);
                }
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view)
    {
        try
        {
            int position = Integer.valueOf(view.getTag().toString());
            // remove(int) returns the model that was removed, and the steps below use it for the
            // database record and the callback.
            ModelFilterOptionsItem mModelOptionsItem = items.remove(position);

            // A fresh record with yes and no set to false, keyed by the removed item's uid and
            // category, replaces the stored selection. The database handler is initialised with
            // the activity before the update.
            ModelFilterSelectionItem mModelFilterSelectionItem = new ModelFilterSelectionItem();
            mModelFilterSelectionItem.setIsNoSelected(false);
            mModelFilterSelectionItem.setIsYesSelected(false);
            mModelFilterSelectionItem.setIsNoSelected(false);
            mModelFilterSelectionItem.setUid(mModelOptionsItem.getUid());
            mModelFilterSelectionItem.setCategory_name(mModelOptionsItem.getCategory_name());

            EntertainerDatabaseHandler.intialiseDBObject(activity);
            EntertainerDatabaseHandler.updateObject(mModelFilterSelectionItem, ModelFilterSelectionItem.class);

            notifyItemRemoved(position);
            // Rebinding the rows from this position onwards refreshes their position tags.
            // Example: removing row 1 of 4 leaves 3 rows, and the rows now at 1 and 2 are rebound.
            notifyItemRangeChanged(position, items.size());

            // The flags are cleared after the database write, so the listener gets the removed
            // model already deselected.
            mModelOptionsItem.setIsYesSelected(false);
            mModelOptionsItem.setIsNoSelected(false);
            mModelOptionsItem.setIsOptionSelected(false);

            removedListener.onItemRemoved(items, mModelOptionsItem, position);


        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View mHolderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_selected, parent, false);
        return new SelectedViewHolder(mHolderView);
    }

    public void setFilterRemovedListener(OnItemRemovedListener listener)
    {
        removedListener = listener;
    }

    public void setFiltersArray(List<ModelFilterOptionsItem> items)
    {
        this.items = items;
    }


    /**
     * Called after a removal with the shrunk list, the deselected model and the index it had
     * before removal.
     */
    public interface OnItemRemovedListener
    {
        void onItemRemoved(List<ModelFilterOptionsItem> items, ModelFilterOptionsItem mModel, int index);
    }

    private class SelectedViewHolder extends RecyclerView.ViewHolder
    {
        private View rootView;
        TextView nameView;
        TextView removeView;

        SelectedViewHolder(View itemView)
        {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_filter_selected);
            removeView = (TextView) itemView.findViewById(R.id.tv_filter_remove);
            rootView = itemView;
            removeView.setOnClickListener(FiltersSelectedRViewAdaptor.this);
        }
    }
}
