/*
 * Shows topics as checkable rows and keeps the ids the user picks, capped at five. selectedIds is
 * seeded by the constructor, and both row taps and checkbox changes add or remove ids. When five
 * are already chosen, an add is refused with a toast. Callers read the result from getSelectedIds.
 */
package com.elmetra.snowx.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elmetra.snow.widget.MaterialCheckBox;
import com.elmetra.snowx.R;

import java.util.ArrayList;
import java.util.LinkedList;

import unnamed.TopicItem;
import unnamed.ToastUtils;
import unnamed.BaseMultiTypeAdapter;

public class TopicAdapter extends BaseMultiTypeAdapter {


    class TagHolder extends BaseViewHolder<TopicItem> {

        @BindView(R.id.text)
        TextView text;
        @BindView(R.id.check)
        com.elmetra.snow.widget.MaterialCheckBox checkBox;

        public TagHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }


        @Override
        public void bind(final TopicItem topic, final int position) {
            text.setText(topic.name);
            final long id = topic.id;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checkBox.isChecked()) {
                        // id is a long, which cannot narrow to the int index overload, so it is
                        // boxed and removed by value.
                        selectedIds.remove(id);
                    } else {
                        // With five ids already held the tap is refused, and the row is not
                        // redrawn.
                        if (selectedIds.size() == 5) {
                            ToastUtils.show("最多只能选择5个话题");
                            return;
                        }
                        selectedIds.add(id);
                    }
                    TopicAdapter.this.notifyItemChanged(position);
                }
            });

            // The box is set from selectedIds on every bind, so recycled rows show their own
            // topic's state.
            checkBox.setAnimationChecked(selectedIds.contains(id));
            checkBox.setOnCheckedChangeListener(new com.elmetra.snow.widget.MaterialCheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(com.elmetra.snow.widget.MaterialCheckBox checkBox, boolean checked) {
                    if (checked) {
                        // At the cap the box is set back to unchecked instead of adding a sixth
                        // id.
                        if (selectedIds.size() == 5) {
                            ToastUtils.show("最多只能选择5个话题");
                            checkBox.setChecked(false);
                        } else {
                            selectedIds.add(id);
                        }
                    } else {
                        selectedIds.remove(id);
                    }
                }
            });

        }
    }

    /**
     * Holds the ids in the order they were chosen; getSelectedIds returns this same list.
     */
    private LinkedList<Long> selectedIds = new LinkedList<>();

    /**
     * Every topic passed in starts out selected; null leaves the selection empty.
     */
    public TopicAdapter(ArrayList<TopicItem> topics) {
        if (topics != null) {
            for (TopicItem topic : topics) {
                selectedIds.add(topic.id);
            }
        }

    }


    /**
     * This and createHolder build the same holder, so every row inflates fragment_item_topic.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTagHolder(parent, viewType);
    }

    @Override
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        return createTagHolder(parent, viewType);
    }

    public TagHolder createTagHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_item_topic, parent, false);
        return new TagHolder(view);
    }

    public LinkedList<Long> getSelectedIds() {
        return selectedIds;
    }
}
