package unnamed;

import android.widget.TextView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Spinner;

import com.elmetra.snowx.SnowXApp;

public class GenderAdapter extends BaseAdapter {

  /**
   * The index order (0, 1, 2) must match genderToIndex and genderFromSpinner.
   */
  private static final String[] genderLabels;

  static {
    genderLabels = new String[] { "男", "女", "保密" };

  }

  @Override
  public int getCount() {
    return genderLabels.length;
  }

  @Override
  public Object getItem(int position) {
    // Returns the position, not the label.
    return position;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // A new view is built on every call; convertView is not reused.
    TextView view = new TextView(parent.getContext());
    view.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

    // 55 dp becomes 110 px at density 2.
    int itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, SnowXApp.getContext().getResources().getDisplayMetrics());
    int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, SnowXApp.getContext().getResources().getDisplayMetrics());

    view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
    view.setPadding(padding, 0, padding, 0);
    String label = genderLabels[position];
    view.setText(label);
    return view;
  }

  /**
   * Accepts either the code letter, in any case, or the label. Anything else, including null, maps
   * to index 2.
   */
  public int genderToIndex(String gender) {
    if ("F".equalsIgnoreCase(gender) || genderLabels[1].equals(gender)) {
      return 1;
    } else if ("M".equalsIgnoreCase(gender) || genderLabels[0].equals(gender)) {
      return 0;
    } else {
      //保密
      return 2;
    }
  }

  public static String genderFromSpinner(Spinner selectorGender) {
    // No selection (-1) or any position past 1 gives "S".
    switch (selectorGender.getSelectedItemPosition()) {
      case 0:
        return "M";
      case 1:
        return "F";
      default:
        return "S";
    }
  }
}
