/*
 * Backs a two-level expandable list: each group is a header string from the groups list, and its
 * children are the strings in the list that the children map holds under that header. The list
 * widget asks for counts, then for group and child rows, and every child is resolved through the
 * header at its group position, so both collections must stay in step.
 */
package adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import elbeto.coreen.app.cours.R;

public class ExpandableVocabularyAdapter extends BaseExpandableListAdapter {

  private final Context mContext;
  /**
   * Header strings in display order; a group's position is its index here.
   */
  private final List mGroups;
  /**
   * Maps each header to its child list; every header in mGroups needs an entry here, or the list
   * read for it is null.
   */
  private final HashMap mChildren;

  public ExpandableVocabularyAdapter(Context context, List groups,
      HashMap children) {
    mContext = context;
    mGroups = groups;
    mChildren = children;
  }

  @Override
  public Object getChild(int groupPosition, int childPosition) {
    // Looks up the header at groupPosition, then indexes its child list; e.g. group 1 with header
    // Food and child 0 gives the first string stored under Food.
    return ((List) this.mChildren.get(this.mGroups.get(groupPosition))).get(childPosition);
  }

  @Override
  public long getChildId(int groupPosition, int childPosition) {
    return childPosition;
  }

  @Override
  public View getChildView(int groupPosition, int childPosition,
      boolean isLastChild, View convertView, ViewGroup parent) {
    final String childText = (String) getChild(groupPosition, childPosition);

    // Inflates only when the list offers no recycled row; a recycled row just gets new text.
    if (convertView == null) {
      LayoutInflater inflater = (LayoutInflater) this.mContext
          .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      convertView = inflater.inflate(R.layout.list_item, parent, false);
    }

    TextView txtListChild = convertView
        .findViewById(R.id.lblListItem);

    txtListChild.setText(childText);
    return convertView;
  }

  @Override
  public int getChildrenCount(int groupPosition) {
    return ((List) this.mChildren.get(this.mGroups.get(groupPosition))).size();
  }

  @Override
  public Object getGroup(int groupPosition) {
    return this.mGroups.get(groupPosition);
  }

  @Override
  public int getGroupCount() {
    return this.mGroups.size();
  }

  @Override
  public long getGroupId(int groupPosition) {
    return groupPosition;
  }

  @Override
  public View getGroupView(int groupPosition, boolean isExpanded,
      View convertView, ViewGroup parent) {
    final String headerTitle = (String) getGroup(groupPosition);
    if (convertView == null) {
      LayoutInflater inflater = (LayoutInflater) this.mContext
          .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      convertView = inflater.inflate(R.layout.list_group, parent, false);
    }

    TextView lblListHeader = convertView
        .findViewById(R.id.lblListHeader);
    lblListHeader.setTypeface(null, Typeface.BOLD);
    lblListHeader.setText(headerTitle);

    return convertView;
  }

  @Override
  public boolean hasStableIds() {
    // Ids are plain positions, so they don't follow an item if the lists change.
    return false;
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    return true;
  }
}
