/*
 * Drives an ExpandableListView of cart groups, each with its own list of child entries, and keeps
 * their select and edit flags in step. item_list runs parallel to group_list, so item_list.get(g)
 * holds the children of group g. Click listeners set up in getGroupView and getChildView change
 * the flags through the private helpers, then call notifyDataSetChanged so every row is drawn
 * again from the new flags. Selection stays inside one group: choosing a group or ticking a child
 * clears every selection outside that group.
 */
package com.talnemex.nongchangapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.model.mymodel.CartChildTest;
import com.talnemex.nongchangapp.model.mymodel.CartGroupTest;

import java.util.ArrayList;
import java.util.List;

public class ExpandableListCartAdapter2 extends BaseExpandableListAdapter {

    private Context context;

    /**
     * The constructor replaces both of these with its arguments, so these empty lists last only
     * until construction ends.
     */
    private List<CartGroupTest> group_list = new ArrayList<>();
    private List<List<CartChildTest>> item_list = new ArrayList<>();

    private boolean isEdit = false;


    public ExpandableListCartAdapter2(Context mContext, List<CartGroupTest> mGroup_data, List<List<CartChildTest>> mChild_data) {
        this.context = mContext;
        //所有数据
        this.group_list = mGroup_data;
        this.item_list = mChild_data;
    }


    // 父列表元素数量
    @Override
    public int getGroupCount() {
        return group_list.size();
    }

    // 子列表元素数量
    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws IndexOutOfBoundsException if item_list has fewer inner lists than group_list has
        // groups.
        return item_list.get(groupPosition).size();
    }

    // 父item
    @Override
    public Object getGroup(int groupPosition) {
        return group_list.get(groupPosition);
    }

    // 子item
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return item_list.get(groupPosition).get(childPosition);
    }

    // 父item ID
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    // 子item ID
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Returns only the position inside the group, so children at the same index in different
        // groups get the same id.
        return childPosition;
    }

    // true：设置item的ID是唯一的不改变
    @Override
    public boolean hasStableIds() {
        return true;
    }

    // Item展示的View
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // 重用优化
        final GroupHolder holder;

        // A recycled row already holds its GroupHolder in its tag, so findViewById runs only when
        // a new row is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.expendlist_group_cart, null);
            holder = new GroupHolder();

            holder.groupName = convertView.findViewById(R.id.group_name);
            holder.groupEdit = convertView.findViewById(R.id.group_edit_tv);
            holder.groupSelect = convertView.findViewById(R.id.select_group_img);

            //把加载的View添加进行Tag
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // Text and icons are set again on every call, because a recycled row still shows the state
        // of the group it last displayed.
        holder.groupName.setText(group_list.get(groupPosition).getName());

        if(group_list.get(groupPosition).isSelect()){
            holder.groupSelect.setImageResource(R.mipmap.alread_select);
        }else{
            holder.groupSelect.setImageResource(R.mipmap.not_select);
        }

        // The label names what the next tap does: 完成 while the group is in edit mode, 编辑
        // otherwise.
        if(group_list.get(groupPosition).isEdit()){
            holder.groupEdit.setText("完成");
        }else{
            holder.groupEdit.setText("编辑");
        }

        //选择或取消
        holder.groupSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LecoUtils.showToast(context,"点击农场 选择");

                LecoUtils.Log("点击的是第"+groupPosition+"组,点击前它的group select="+group_list.get(groupPosition).isSelect());

                // Example with three groups where group 1 is selected: tapping group 1 clears
                // every group flag and every child flag. Tapping group 2 instead clears
                // everything, then selects group 2 and each of its children, which leaves at most
                // one group selected.
                if(group_list.get(groupPosition).isSelect()) {// 本身已选中 点击
                    for(int i=0;i<group_list.size();i++){
                        group_list.get(i).setSelect(false);
                    }
                    changeAllChildSelect(false);
                }else{
                    for(int i=0;i<group_list.size();i++){
                        group_list.get(i).setSelect(false);
                    }
                    group_list.get(groupPosition).setSelect(true);
                    changeAllChildSelect(false);//所有子都不选
                    changeMyChildSelet(groupPosition,true);//本身的子全选
                }

                LecoUtils.Log("点击的是第"+groupPosition+"组,点击后它的group select="+group_list.get(groupPosition).isSelect());

                // A full redraw is needed because the listener changed flags on rows other than
                // the one tapped.
                notifyDataSetChanged();
            }
        });

        //编辑或完成
        holder.groupEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LecoUtils.showToast(context,"点击农场 编辑");

                // Edit mode is kept per group. getChildView reads it to show or hide the delete
                // view on that group's children.
                if(group_list.get(groupPosition).isEdit()){
                    group_list.get(groupPosition).setEdit(false);
                }else{
                    group_list.get(groupPosition).setEdit(true);
                }

                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     * Sets the flag on every child of every group. The group listener uses it to clear all
     * children before it selects one group's children.
     */
    private void changeAllChildSelect(boolean isSelect) {
        for(int i=0;i<item_list.size();i++){
            for(int j=0;j<item_list.get(i).size();j++){
                item_list.get(i).get(j).setSelect(isSelect);
            }
        }
    }

    private void changeAllGroupSelect(boolean isSelect) {
        for(int i=0;i<group_list.size();i++){
            group_list.get(i).setSelect(isSelect);
        }
    }

    /**
     * Throws if groudInt is out of range for item_list.
     */
    private void changeMyChildSelet(int groudInt, boolean isSelect) {
        for(int i=0;i<item_list.get(groudInt).size();i++){
            item_list.get(groudInt).get(i).setSelect(isSelect);
        }
    }

    /**
     * Clears the select flag of every child outside groupInt, so ticking a child drops any
     * selection in other groups. The logging reports the first child of the first group when there
     * is one.
     */
    private void changeOtherChildSelectFalse(int groupInt) {

        LecoUtils.Log("传进来的 groupInt="+groupInt);

        for(int i=0;i<item_list.size();i++){

            LecoUtils.Log("当i="+i+"时，0,0位置上的select="+firstChildSelectText());

            // The group passed in is skipped, so its own children, including the one just toggled,
            // keep their flags.
            if(i == groupInt){
                LecoUtils.Log("i="+i+",groupInt="+groupInt+"，此时0,0位置上的select="+firstChildSelectText());
                continue;
            }else{
                for(int j=0;j<item_list.get(i).size();j++){//都变成false
                    LecoUtils.Log("我把i="+i+",j="+j+"位置上的select变成了false");
                    item_list.get(i).get(j).setSelect(false);
                    LecoUtils.Log("设置i="+i+",j="+j+"之后,0,0="+firstChildSelectText());
                }
                LecoUtils.Log("设成false后 当i="+i+"时，0,0位置上的select="+firstChildSelectText());
            }
        }
    }

    /**
     * Gives the first child's flag as text for the log lines, or 无 when there is no first child,
     * so logging never indexes an empty list.
     */
    private String firstChildSelectText() {
        if (item_list.isEmpty() || item_list.get(0).isEmpty()) {
            return "无";
        }
        return String.valueOf(item_list.get(0).get(0).isSelect());
    }

    /**
     * An empty group counts as fully selected, because the loop never runs and jud stays true.
     */
    private boolean isGroupChildAllTrue(int groupInt) {
        boolean jud = true;
        for(int i=0;i<item_list.get(groupInt).size();i++){
            if(!item_list.get(groupInt).get(i).isSelect()){
                jud = false;
                break;
            }
        }
        return jud;

    }

    // 子View
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // 重用优化
        final ItemHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.expendlist_child_cart, null);
            holder = new ItemHolder();

            holder.childName = convertView.findViewById(R.id.child_name);
            holder.childMoney = convertView.findViewById(R.id.child_money);
            holder.childNum = convertView.findViewById(R.id.child_num);
            holder.delete = convertView.findViewById(R.id.delete);
            holder.childSelect = convertView.findViewById(R.id.child_select_img);
            holder.childPic = convertView.findViewById(R.id.child_image);

            //把加载的View添加进行Tag
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        //设置Item的新数据
        holder.childName.setText(item_list.get(groupPosition).get(childPosition).getName());

        if(item_list.get(groupPosition).get(childPosition).isSelect()){
            holder.childSelect.setImageResource(R.mipmap.alread_select);
        }else{
            holder.childSelect.setImageResource(R.mipmap.not_select);
        }

        // The delete view only takes up space while the owning group is in edit mode. GONE removes
        // it from the row layout.
        if(group_list.get(groupPosition).isEdit()){
            holder.delete.setVisibility(View.VISIBLE);
        }else{
            holder.delete.setVisibility(View.GONE);
        }

        //选择或取消
        holder.childSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                LecoUtils.Log("点击的是第"+groupPosition+"组，第"+childPosition+"项，点击前它的select="+item_list.get(groupPosition).get(childPosition).isSelect());


                // Example: group 0 has children A (selected) and B, and group 1 has child C
                // (selected). Tapping B sets B true, clears C, clears every group flag, then finds
                // both A and B selected and marks group 0 selected. Tapping A instead unticks it,
                // so group 0 ends unselected.
                if(item_list.get(groupPosition).get(childPosition).isSelect()){//已选中
                    item_list.get(groupPosition).get(childPosition).setSelect(false);
                }else{//没选中
                    item_list.get(groupPosition).get(childPosition).setSelect(true);
                }
                LecoUtils.Log("111111 点击的是第"+groupPosition+"组，第"+childPosition+"项，点击后它的select="+item_list.get(groupPosition).get(childPosition).isSelect());

                // The order matters. The toggle comes first so the all-selected check below sees
                // the new value. Clearing every group flag also drops a group that was selected
                // elsewhere, and then only this group's flag is worked out again.
                changeOtherChildSelectFalse(groupPosition);
                changeAllGroupSelect(false);

                LecoUtils.Log("222222 点击的是第"+groupPosition+"组，第"+childPosition+"项，点击后它的select="+item_list.get(groupPosition).get(childPosition).isSelect());

                if(isGroupChildAllTrue(groupPosition)){
                    group_list.get(groupPosition).setSelect(true);
                }else{
                    group_list.get(groupPosition).setSelect(false);
                }


                LecoUtils.Log("点击的是第"+groupPosition+"组，第"+childPosition+"项，点击后它的select="+item_list.get(groupPosition).get(childPosition).isSelect());
                notifyDataSetChanged();
            }
        });

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LecoUtils.showToast(context,"点击了删除 group="+groupPosition+",child="+childPosition);
            }
        });



        return convertView;
    }

    // 子item是否可选中
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list report clicks on child rows.
        return true;
    }

    /**
     * Caches the views of one group row so a recycled row can be bound again without new lookups.
     */
    class GroupHolder {
        public TextView groupName;
        public TextView groupEdit;
        public ImageView groupSelect;
    }

    /**
     * Caches the views of one child row. getChildView binds only the name, the select icon and the
     * delete view.
     */
    class ItemHolder {
        public TextView childName;
        public TextView childMoney;
        public TextView childNum;
        public TextView delete;
        public ImageView childSelect;
        public ImageView childPic;

    }
}
