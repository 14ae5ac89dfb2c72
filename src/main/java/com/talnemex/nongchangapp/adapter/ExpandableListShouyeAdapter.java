/*
 * Feeds an ExpandableListView from a list of MobileGoodsTypeVo groups, each with an optional list
 * of TGoodsType children. Counts, items and views all read group_list directly, so a change to
 * that list appears once the list view refreshes. Group and child views reuse convertView, with a
 * holder kept in its tag, and only the name text is set on each. Ids are plain positions, which is
 * why hasStableIds returns false.
 */
package com.talnemex.nongchangapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.model.TGoodsType;
import com.talnemex.nongchangapp.model.vo.MobileGoodsTypeVo;

import java.util.List;

/**
 * The goods category panel of the home page: each group is a first-level category, its children
 * are the second-level categories (childrens). Only the names are shown.
 */
public class ExpandableListShouyeAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<MobileGoodsTypeVo> group_list;

    /**
     * The list is kept by reference, not copied.
     */
    public ExpandableListShouyeAdapter(Context context, List<MobileGoodsTypeVo> group_list) {
        this.context = context;
        this.group_list = group_list;
    }

    @Override
    public int getGroupCount() {
        return group_list.size();
    }

    /**
     * A category without a children list has no rows under it.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        List<TGoodsType> childrens = group_list.get(groupPosition).getChildrens();
        return childrens == null ? 0 : childrens.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return group_list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the TGoodsType at childPosition within the group's children.
        return group_list.get(groupPosition).getChildrens().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only childPosition is used, so children in different groups share the same ids.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        // A null convertView means a new row: it is inflated and its TextView stored in the tag. A
        // recycled row reuses its stored holder and skips findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shouye_group, parent, false);
            groupHolder = new GroupHolder();
            groupHolder.groupName = (TextView) convertView.findViewById(R.id.group_name);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        // The name is set on every call because a recycled view still shows the text of its
        // earlier group.
        groupHolder.groupName.setText(group_list.get(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ItemHolder itemHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shouye_child, parent, false);
            itemHolder = new ItemHolder();
            itemHolder.childName = (TextView) convertView.findViewById(R.id.child_name);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }
        // The list asks for child views only below getChildrenCount, which is 0 when childrens is
        // null.
        itemHolder.childName.setText(group_list.get(groupPosition).getChildrens().get(childPosition).getName());
        return convertView;
    }

    /**
     * Children must be selectable, or the list never calls FragmentA's child click listener.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class GroupHolder {
        TextView groupName;
    }

    class ItemHolder {
        TextView childName;
    }
}
