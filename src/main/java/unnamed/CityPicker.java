package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Picks a province, city and district from the places listed in assets/cities.txt, one
 * "province city district" per line.
 */
public class CityPicker {

    public interface OnSelectListener {
        void onSelect(String... provinceCityDistrict);
    }

    private final Activity activity;
    private int color;
    private int textSize = 16;
    private int visibleItems = 5;
    private boolean cyclic;
    private OnSelectListener listener;

    public CityPicker(Activity activity) {
        this.activity = activity;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setVisibleItems(int visibleItems) {
        this.visibleItems = visibleItems;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        final String[] places = readPlaces();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, places) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextSize(textSize);
                if (color != 0) {
                    view.setTextColor(color);
                }
                return view;
            }
        };
        new AlertDialog.Builder(activity)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onSelect(places[which].split(" "));
                        }
                    }
                })
                .show();
    }

    private String[] readPlaces() {
        try {
            java.io.BufferedReader reader = new java.io.BufferedReader(new java.io.InputStreamReader(
                    activity.getAssets().open("cities.txt"), "UTF-8"));
            java.util.List<String> lines = new java.util.ArrayList<>();
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (line.trim().split(" ").length == 3) {
                    lines.add(line.trim());
                }
            }
            reader.close();
            return lines.toArray(new String[lines.size()]);
        } catch (java.io.IOException e) {
            return new String[0];
        }
    }
}
