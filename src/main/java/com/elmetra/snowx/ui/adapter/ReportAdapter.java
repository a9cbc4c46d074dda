/*
 * Lists report reasons as checkable rows and collects the chosen ones; the last reason is a
 * free-text option whose edit box appears only while it is checked. selected keeps the checked tag
 * strings in the order they were checked, and both row taps and checkbox changes add or remove
 * entries. reportContent keeps the latest text typed, and getSelectedTags swaps the last tag in
 * selected for that text before returning the list.
 */
package com.elmetra.snowx.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elmetra.snow.widget.MaterialCheckBox;
import com.elmetra.snowx.R;

import java.util.ArrayList;
import java.util.LinkedList;

import unnamed.KeyboardUtils;

public class ReportAdapter extends RecyclerView.Adapter {

    class TagHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text)
        TextView text;
        @BindView(R.id.check)
        MaterialCheckBox checkBox;
        @BindView(R.id.report_edit)
        EditText reportText;


        public TagHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds tag strings matched by equals, so identical strings in tags share one checked state.
     */
    private LinkedList<String> selected = new LinkedList<>();
    private ArrayList<String> tags = new ArrayList<>();
    /**
     * Stays null until the user types.
     */
    private String reportContent = null;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTagHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTag((TagHolder) holder, position);
    }

    /**
     * A null argument keeps the empty list, so getItemCount returns 0.
     */
    public ReportAdapter(ArrayList<String> tags) {
        if (tags != null) {
            this.tags = tags;
        }
    }

    public TagHolder createTagHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report, parent, false);
        return new TagHolder(view);
    }

    public void bindTag(final TagHolder holder, final int position) {
        final String tag = tags.get(position);
        holder.text.setText(tag);
        // A row tap reads the checkbox to decide add or remove, then rebinds the row so the box is
        // set again from selected.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.checkBox.isChecked()) {
                    selected.remove(tag);
                } else {
                    selected.add(tag);

                }
                ReportAdapter.this.notifyItemChanged(position);
            }
        });

        // The box state comes from selected, not from whatever the recycled view last showed.
        holder.checkBox.setAnimationChecked(selected.contains(tag));
        holder.checkBox.setOnCheckedChangeListener(new MaterialCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MaterialCheckBox compoundButton, boolean checked) {
                if (checked) {
                    selected.add(tag);
                } else {
                    selected.remove(tag);
                }
                // The edit box shows only on the last row and only while it is checked; otherwise
                // it is hidden and the keyboard is closed.
                if (checked && position == tags.size() - 1) {
                    holder.reportText.setVisibility(View.VISIBLE);

                } else {
                    holder.reportText.setVisibility(View.GONE);
                    KeyboardUtils.hideKeyboard(new View[]{holder.reportText});
                }
            }
        });

        // This repeats the same rule at bind time, so a recycled view shows or hides the edit box
        // to match its new position.
        if (holder.checkBox.isChecked() && position == tags.size() - 1) {
            holder.reportText.setVisibility(View.VISIBLE);

        } else {
            holder.reportText.setVisibility(View.GONE);
            KeyboardUtils.hideKeyboard(new View[]{holder.reportText});
        }

        holder.reportText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The text is kept as the user types; getSelectedTags reads it later.
                reportContent = editable.toString();
            }
        });

    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    public LinkedList<String> getSelectedTags() {
        // The last tag is the free-text option; replace it with the typed text.
        if (tags.size() > 0) {
            String lastTag = tags.get(tags.size() - 1);
            // Example: with tags [A, B, Other], selected [Other, A] and "spam" typed, selected
            // becomes [spam, A]. With no text typed, "Other" itself stays in the list.
            if (selected.contains(lastTag) && !TextUtils.isEmpty(reportContent)) {
                // This changes selected in place, so a later call no longer finds lastTag in it
                // and keeps the earlier text.
                selected.set(selected.indexOf(lastTag), reportContent);
            }
        }
        return selected;
    }

    public void setTags(ArrayList<String> tags) {
        // selected is kept, so tags already checked stay checked in the new list if the same
        // strings appear there.
        this.tags = tags;
        notifyDataSetChanged();
    }
}
