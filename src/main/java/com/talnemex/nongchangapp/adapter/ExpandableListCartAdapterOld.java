/*
 * Backs a two-level shopping cart list in which each group holds a list of child items. Rows are
 * drawn from the shared group_list, and tapping a control edits that same list. Each tap handler
 * changes selection, edit mode, quantity or membership, then calls getAllMoeny to total the
 * selected children and push the sum to fragmentC. It then calls notifyDataSetChanged so every row
 * is redrawn from the new state. The tap handlers keep selection within one group, and getPaylist
 * and getPayGroup read that selection for callers that go on to pay.
 */
package com.talnemex.nongchangapp.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.PublicSomething;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.fragment.FragmentC;
import com.talnemex.nongchangapp.model.mymodel.CartChildTest;
import com.talnemex.nongchangapp.model.mymodel.CartGroupTest;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车的适配器（带组的）
 */

public class ExpandableListCartAdapterOld extends BaseExpandableListAdapter {
    /**
     * The list passed to the constructor replaces this empty default, so the adapter reads and
     * edits the caller's list object itself, and removals here also remove entries from it.
     */
    private List<CartGroupTest> group_list = new ArrayList<>();
    private Context context;
    private FragmentC fragmentC;
    /**
     * Rebuilt on every getPaylist call; it holds references to the selected child objects, not
     * copies.
     */
    private List<CartChildTest> payList;
    /**
     * Set by getPayGroup and kept between calls, so it still holds an earlier result if a later
     * call finds no selected child.
     */
    private CartGroupTest payGroup;
    /**
     * Optional; while it is null, taps on a child row body have no effect here.
     */
    private itemClickListener mItemClickListener;
    private Dialog dialog;

    /**
     * 包含所有物品的集合
     */
    public ExpandableListCartAdapterOld(Context c, FragmentC fragmentC,
                                        List<CartGroupTest> mSProductInfo) {
        super();
        context = c;
        this.fragmentC = fragmentC;
        // Stores the reference, not a copy, so outside changes to this list show up on the next
        // redraw.
        this.group_list = mSProductInfo;
        dialog = new Dialog(context, R.style.Transparent);
    }

    public void setmItemClickListener(itemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public int getGroupCount() {
        return group_list.size();
    }

    /**
     * Assumes each group's child list is non-null; a null list would throw a NullPointerException
     * here.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return group_list.get(groupPosition).getChildList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return group_list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return group_list.get(groupPosition).getChildList().get(childPosition);
    }

    /**
     * Ids are plain positions, so after a delete the items that move up take over the ids of the
     * removed ones.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        GroupHolder groupHolder;
        // View-holder pattern: the layout is inflated and its subviews looked up only for a fresh
        // row, while a recycled row reuses the holder stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.expendlist_group_cart, null);
            groupHolder = new GroupHolder();
            groupHolder.groupName = (TextView) convertView
                    .findViewById(R.id.group_name);
            groupHolder.groupEdit = (TextView) convertView
                    .findViewById(R.id.group_edit_tv);
            groupHolder.groupSelect = (ImageView) convertView
                    .findViewById(R.id.select_group_img);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }

        groupHolder.groupName.setText(group_list.get(groupPosition).getName());
        // Applied on every bind, recycled rows included, so the name style is set each time.
        PublicSomething.textviewBlod(convertView, R.id.group_name);
        // The icon mirrors the group flag, which the click handlers keep true for at most one
        // group.
        if (group_list.get(groupPosition).isSelect()) {
            groupHolder.groupSelect.setImageResource(R.mipmap.alread_select);
        } else {
            groupHolder.groupSelect.setImageResource(R.mipmap.not_select);
        }
        // The edit button shows one of two labels depending on the group's edit flag, and the same
        // flag decides whether child rows show their delete button.
        if (group_list.get(groupPosition).isEdit()) {
            groupHolder.groupEdit.setText("\u5b8c\u6210");
        } else {
            groupHolder.groupEdit.setText("\u7f16\u8f91");
        }
        // Listeners are reattached on each bind, replacing any listener a recycled view carried,
        // so the captured groupPosition matches the row currently shown.
        groupHolder.groupSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LecoUtils.showToast(context, "\u70b9\u51fb\u519c\u573a \u9009\u62e9");

                LecoUtils.Log("\u70b9\u51fb\u7684\u662f\u7b2c" + groupPosition+"\u7ec4,"
                        + "\u70b9\u51fb\u524d\u5b83\u7684group select=" + group_list.get(groupPosition).isSelect());

                // Acts as a toggle. If the group was selected, every group and every child is
                // cleared, leaving nothing selected. Otherwise all groups and children are cleared
                // first, and then only this group and its children are set, so at most one group
                // ends up selected. Example: with group 0 selected, tapping group 1 clears group 0
                // and its children and selects group 1 with all of its children.
                if (group_list.get(groupPosition).isSelect()) {
                    //让所有的group变false
                    for (int g = 0; g < group_list.size(); g++) {
                        group_list.get(g).setSelect(false);
                    }
                    //让所有的child变false
                    changeAllChildSelect(false);
                } else {
                    //让所有的group变false
                    for (int g = 0; g < group_list.size(); g++) {
                        group_list.get(g).setSelect(false);
                    }
                    //让自己变true
                    group_list.get(groupPosition).setSelect(true);
                    //让所有的child变false
                    changeAllChildSelect(false);
                    //让自己的child变true
                    changeMyChildSelet(groupPosition, true);
                }

                LecoUtils.Log("\u70b9\u51fb\u7684\u662f\u7b2c" + groupPosition+"\u7ec4,"
                        + "\u70b9\u51fb\u540e\u5b83\u7684group select=" + group_list.get(groupPosition).isSelect());

                // The total is recomputed from the new flags before redrawing, and getAllMoeny
                // also pushes it to fragmentC.
                getAllMoeny();
                notifyDataSetChanged();
            }
        });
        groupHolder.groupEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LecoUtils.showToast(context, "\u70b9\u51fb\u519c\u573a \u7f16\u8f91");
                // Flips only this group's edit flag while other groups keep theirs; the total is
                // recomputed even though prices and counts stay the same.
                if (group_list.get(groupPosition).isEdit()) {
                    group_list.get(groupPosition).setEdit(false);
                } else {
                    group_list.get(groupPosition).setEdit(true);

                }
                getAllMoeny();
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     * 改变全部child的选择状态
     */
    private void changeAllChildSelect(boolean select) {
        // Visits every child of every group; an empty cart leaves the loop without effect.
        for (int h=0;h<group_list.size();h++){
            for (int i =0;i<group_list.get(h).getChildList().size();i++){
                group_list.get(h).getChildList().get(i).setSelect(select);
            }
        }
    }
    /**
     * 改变全部group的选择状态
     */
    private void changeAllGroupSelect(boolean select) {
        // Only group flags change here; children keep their own flags.
        for (int i = 0; i < group_list.size(); i++) {
            group_list.get(i).setSelect(select);
        }
    }

    /**
     * 改变自己child选择的状态
     */
    private void changeMyChildSelet(int groudInt, boolean select) {
        // groudInt must be a valid index into group_list, or get throws.
        for (int i = 0; i < group_list.get(groudInt).getChildList().size(); i++) {
            group_list.get(groudInt).getChildList().get(i).setSelect(select);
        }
    }

    /**
     * 改变其他group的child选项为false
     */
    private void changeOtherChildSelectFalse(int groudIntIt) {
        // Skips the group at groudIntIt, so its children keep their current flags.
        for (int j=0;j<group_list.size();j++){
            if (j!=groudIntIt){
                for (int h=0;h<group_list.get(j).getChildList().size();h++){
                    group_list.get(j).getChildList().get(h).setSelect(false);
                }
            }
        }
    }

    /**
     * 是否当前group的child选项都是true
     */
    private boolean isGroupChildAllTrue(int groudIntIt){
        // Starts true and stops at the first unselected child, so a group with no children counts
        // as all selected.
        boolean isTrue =true;
        for (int i=0;i<group_list.get(groudIntIt).getChildList().size();i++){
            if (!group_list.get(groudIntIt).getChildList().get(i).isSelect()){
                isTrue=false;
                break;
            }
        }
        return isTrue;
    }


    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        ItemHolder itemHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.expendlist_child_cart, null);
            itemHolder = new ItemHolder();
            itemHolder.childRl = (RelativeLayout) convertView
                    .findViewById(R.id.child_rl);
            itemHolder.childName = (TextView) convertView
                    .findViewById(R.id.child_name);
            itemHolder.childMoney = (TextView) convertView
                    .findViewById(R.id.child_money);
            itemHolder.childNum = (TextView) convertView
                    .findViewById(R.id.child_num);
            itemHolder.delete = (TextView) convertView.findViewById(R.id.delete);
            itemHolder.childSelect = (ImageView) convertView
                    .findViewById(R.id.child_select_img);
            itemHolder.childPic = (ImageView) convertView
                    .findViewById(R.id.child_image);
            itemHolder.reduceImg = (ImageView) convertView
                    .findViewById(R.id.reduce_img);
            itemHolder.addImg = (ImageView) convertView.findViewById(R.id.add_img);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }
        itemHolder.childName
                .setText(group_list.get(groupPosition).getChildList().get(childPosition)
                        .getName());
        PublicSomething.textviewBlod(convertView, R.id.child_name);
        // Concatenating with an empty string makes a String, because passing the int count alone
        // would pick the setText overload that treats it as a resource id.
        itemHolder.childNum.setText(""
                + group_list.get(groupPosition).getChildList().get(childPosition).getNum());

        // Shows the unit price between a fixed prefix and suffix; getMoney is the same per-unit
        // value that getAllMoeny multiplies by the count.
        itemHolder.childMoney
                .setText("\u00a5"
                        + group_list.get(groupPosition).getChildList().get(childPosition)
                        .getMoney() + "/\u65a4");
        if (group_list.get(groupPosition).getChildList().get(childPosition).isSelect()) {
            itemHolder.childSelect.setImageResource(R.mipmap.alread_select);
        } else {
            itemHolder.childSelect.setImageResource(R.mipmap.not_select);
        }

        // Delete controls appear only while the parent group is in edit mode.
        if (group_list.get(groupPosition).isEdit()) {
            itemHolder.delete.setVisibility(View.VISIBLE);
        } else {
            itemHolder.delete.setVisibility(View.GONE);
        }

        itemHolder.reduceImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decrements only when the count is above 1, so this button never takes the count
                // below 1; at 1 the tap does nothing and no redraw happens.
                if (group_list.get(groupPosition).getChildList().get(childPosition).getNum() > 1) {
                    group_list.get(groupPosition).getChildList().get(childPosition)
                            .setNum(group_list.get(groupPosition).getChildList()
                                    .get(childPosition).getNum() - 1);
                    getAllMoeny();
                    notifyDataSetChanged();
                }
            }
        });
        // Increments with no upper limit, then recomputes the total.
        itemHolder.addImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                group_list.get(groupPosition).getChildList().get(childPosition)
                        .setNum(group_list.get(groupPosition).getChildList().get(childPosition)
                                .getNum() + 1);
                getAllMoeny();
                notifyDataSetChanged();
            }
        });

        // The anonymous listener below can capture only a final variable, so the holder is copied
        // into one.
        final ItemHolder finalItemHolder = itemHolder;
        itemHolder.childRl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only childPosition is passed, not groupPosition, so the listener cannot tell
                // from this argument alone which group the tapped row belongs to.
                if (mItemClickListener != null) {
                    mItemClickListener.itemClick(finalItemHolder.childRl, childPosition);
                }
            }
        });
        // Toggles this child, then clears the children of every other group so selection stays in
        // one group. All group flags are reset, and this group's flag is then set only if every
        // child in it is selected. Example: in a group with children A and B where A is already
        // selected, tapping B selects both and marks the group selected; tapping A again clears A
        // and the group flag.
        itemHolder.childSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //切换自己的选择状态
                if (group_list.get(groupPosition).getChildList().get(childPosition).isSelect()) {
                    group_list.get(groupPosition).getChildList().get(childPosition)
                            .setSelect(false);
                } else {
                    group_list.get(groupPosition).getChildList().get(childPosition)
                            .setSelect(true);
                }
                //其他组的都变false
                changeOtherChildSelectFalse(groupPosition);
                //所有的组都变false
                changeAllGroupSelect(false);
                //自己的组，如果child都是true，那么这个组也是true
                if (isGroupChildAllTrue(groupPosition)){
                    group_list.get(groupPosition).setSelect(true);
                }else {
                    group_list.get(groupPosition).setSelect(false);
                }

                getAllMoeny();
                notifyDataSetChanged();
            }
        });
        // Deleting can also remove the whole group, so the total and the redraw must follow to
        // drop the stale rows.
        itemHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteItem(groupPosition,childPosition);
                getAllMoeny();
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     * 删除
     */
    private void deleteItem(int groupPosition,int childPosition) {
        // The child is removed first, and if that empties the group, the group is removed too, so
        // this path never leaves an empty group in the list.
        group_list.get(groupPosition).getChildList().remove(childPosition);
        if (group_list.get(groupPosition).getChildList().size()==0){
            group_list.remove(groupPosition);
        }

    }

    /**
     * Sums count times unit price over the selected children only and hands the sum to fragmentC
     * for display. Example: a selected child with count 3 and price 2.5 adds 7.5, an unselected
     * child adds nothing, and an empty cart gives 0.
     */
    private double getAllMoeny() {
        double money = 0;
        for (int i = 0; i < group_list.size(); i++) {
            for (int j = 0; j < group_list.get(i).getChildList().size(); j++) {
                // isChildSelectable returns the child's select flag, so this tests whether the
                // child is chosen for payment.
                if (isChildSelectable(i, j)) {
                    double singlePrice = group_list.get(i).getChildList().get(j).getMoney();
                    money += group_list.get(i).getChildList().get(j).getNum() * singlePrice;
                }
            }
        }
        LecoUtils.Log("\u603b\u4ef7\uff1a" + money);
        fragmentC.setAllMoneyTv(money);
        return money;
    }

    /**
     * Collects the selected children of all groups in group order, then child order, and returns
     * an empty list when none is selected. Because the tap handlers keep selection within one
     * group, after any tap these come from at most one group.
     */
    public List<CartChildTest> getPaylist() {
        payList = new ArrayList<>();
        for (int m = 0; m < group_list.size(); m++) {
            for (int n = 0; n < group_list.get(m).getChildList().size(); n++) {
                if (group_list.get(m).getChildList().get(n).isSelect()) {
                    payList.add(group_list.get(m).getChildList().get(n));
                }
            }
        }
        return payList;
    }

    public CartGroupTest getPayGroup() {
        // The break leaves only the inner loop, so scanning goes on through later groups and
        // payGroup ends as the last group that has a selected child.
        for (int m = 0; m < group_list.size(); m++) {
            for (int n = 0; n < group_list.get(m).getChildList().size(); n++) {
                if (group_list.get(m).getChildList().get(n).isSelect()) {
                    payGroup = group_list.get(m);
                    break;
                }
            }
        }
        // Returns null only if no call has yet found a selected child; otherwise the earlier
        // result remains when nothing is selected now.
        return payGroup;
    }

    /**
     * 判断子选项是否选中
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // getAllMoeny also calls this, and because it returns the select flag, ExpandableListView
        // treats unselected children as not selectable when it handles child clicks.
        return group_list.get(groupPosition).getChildList().get(childPosition).isSelect();
    }

    /**
     * Caches the subviews of a group row, stored in the row's tag by getGroupView.
     */
    class GroupHolder {
        public TextView groupName;
        public TextView groupEdit;
        public ImageView groupSelect;
    }

    /**
     * Caches the subviews of a child row, stored in the row's tag by getChildView.
     */
    class ItemHolder {
        public RelativeLayout childRl;
        public TextView childName;
        public TextView childMoney;
        public TextView childNum;
        public TextView delete;
        public ImageView childSelect;
        public ImageView childPic;
        public ImageView reduceImg;
        public ImageView addImg;
    }

    /**
     * Callback for taps on a child row body, registered through setmItemClickListener.
     */
    public interface itemClickListener {
        void itemClick(View v, int childPosition);
    }
}
