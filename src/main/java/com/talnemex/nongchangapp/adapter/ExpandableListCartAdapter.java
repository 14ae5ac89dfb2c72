/*
 * Turns a list of farms, each holding cart goods, into a two-level expandable cart list, and keeps
 * the selection limited to the goods of one farm at a time. Group rows show the farm name, a
 * select icon and an edit/done toggle. Child rows show image, name, quantity, price and net
 * content, plus a delete button while their farm is in edit mode. Select clicks change the flags
 * in the shared group_list directly, then recompute the total with getAllMoeny, which pushes it to
 * the FragmentC, and redraw with notifyDataSetChanged. Quantity, delete and row clicks are only
 * passed on to the registered itemClickListener with their positions.
 */
package com.talnemex.nongchangapp.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.PublicSomething;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.fragment.FragmentC;
import com.talnemex.nongchangapp.model.vo.MobileShoppingChartFarmVo;
import com.talnemex.nongchangapp.model.vo.MobileShoppingChartGoodsVo;
import com.talnemex.nongchangapp.network.UrlConstant;

import java.util.ArrayList;
import java.util.List;

public class ExpandableListCartAdapter extends BaseExpandableListAdapter {
    private Context context;
    private FragmentC fragmentC;
    /**
     * The constructor replaces this with the caller's list, so deleteItem and every flag change
     * here act on that same list object.
     */
    private List<MobileShoppingChartFarmVo> group_list = new ArrayList<MobileShoppingChartFarmVo>();
    private Dialog dialog;
    /**
     * May stay null; every forwarding click checks it first, so those clicks do nothing until
     * setmItemClickListener is called.
     */
    private itemClickListener mItemClickListener;
    /**
     * Rebuilt from scratch on each getPaylist call.
     */
    private List<MobileShoppingChartGoodsVo> payList;
    /**
     * Holds the farm last found by getPayGroup.
     */
    private MobileShoppingChartFarmVo payGroup;

    public ExpandableListCartAdapter(final Context context, final FragmentC fragmentC, List<MobileShoppingChartFarmVo> group_list) {
        this.context = context;
        this.fragmentC = fragmentC;
        this.group_list = group_list;
        this.dialog = new Dialog(this.context, R.style.Transparent);
    }
    public void setmItemClickListener(itemClickListener mItemClickListener){
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public int getGroupCount() {
        return group_list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every farm must have a non-null goods list, since this and the loops below call size()
        // on it directly.
        return group_list.get(groupPosition).getChartGoods().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return group_list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return group_list.get(groupPosition).getChartGoods().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only the child position, so the same id occurs in different groups.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder;
        // A new row inflates its layout and caches its views in a holder stored as the tag; a
        // recycled row reuses that holder instead of searching the layout again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.expendlist_group_cart, null);
            groupHolder = new GroupHolder();
            groupHolder.groupName = (TextView) convertView.findViewById(R.id.group_name);
            groupHolder.groupEdit = (TextView) convertView.findViewById(R.id.group_edit_tv);
            groupHolder.groupSelect = (ImageView) convertView.findViewById(R.id.select_group_img);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        groupHolder.groupName.setText(group_list.get(groupPosition).getFarm_name());

        PublicSomething.textviewBlod(convertView,R.id.group_name);

        if (group_list.get(groupPosition).isSelect()) {
            groupHolder.groupSelect.setImageResource(R.mipmap.alread_select);
        } else {
            groupHolder.groupSelect.setImageResource(R.mipmap.not_select);
        }
        if (group_list.get(groupPosition).isEdit()) {
            groupHolder.groupEdit.setText("完成");
        } else {
            groupHolder.groupEdit.setText("编辑");
        }
        // Listeners are set again on every bind because a recycled row may have shown another
        // group; each listener captures the groupPosition of this bind.
        groupHolder.groupSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LecoUtils.Log("点击的是第"+groupPosition+"组,点击前它的group select="+group_list.get(groupPosition).isSelect());
                // Both branches clear every group flag and every child, so at most one farm stays
                // selected. Example: with group 1 selected, tapping group 0 leaves only group 0
                // and all its goods selected, while tapping group 1 again leaves nothing selected.
                if (group_list.get(groupPosition).isSelect()) {//组原本是选择的，变为未选择
                    for(int i=0;i<group_list.size();i++){
                        group_list.get(i).setSelect(false);
                    }
                    changeAllChildSelect(false);
                } else {//组变化为选择的
                    for(int i=0;i<group_list.size();i++){
                        group_list.get(i).setSelect(false);
                    }
                    group_list.get(groupPosition).setSelect(true);
                    changeAllChildSelect(false);
                    changeMyChildSelet(groupPosition, true);
                }
                LecoUtils.Log("点击的是第"+groupPosition+"组,点击后它的group select="+group_list.get(groupPosition).isSelect());
                // The total is recomputed before the redraw so the fragment's amount matches the
                // new flags.
                getAllMoeny();
                notifyDataSetChanged();
            }
        });
        groupHolder.groupEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Edit mode only decides whether this farm's child rows show their delete button;
                // it has no effect on the total.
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
    //修改所有child的选中状态
    private void changeAllChildSelect(boolean change){
        for(int i=0;i<group_list.size();i++){
            for(int j=0;j<group_list.get(i).getChartGoods().size();j++){
                group_list.get(i).getChartGoods().get(j).setSelect(change);
            }
        }
    }
    //修改所有组的选中状态
    private void changeAllGroupSelect(boolean change){
        for(int i=0;i<group_list.size();i++){
            group_list.get(i).setSelect(change);
        }
    }
    //修改当前组里所有的child
    private void changeMyChildSelet(int groudInt,boolean change){
        for(int i=0;i<group_list.get(groudInt).getChartGoods().size();i++){
            group_list.get(groudInt).getChartGoods().get(i).setSelect(change);
        }
    }
    //修改非当前组里所有的child 为 false
    private void changeOtherChildSelectFalse(int groudInt){
        for(int i=0;i<group_list.size();i++){
            if(i!=groudInt) {
                for (int j = 0; j < group_list.get(i).getChartGoods().size(); j++) {
                    group_list.get(i).getChartGoods().get(j).setSelect(false);
                }
            }
        }
    }

    /**
     * Returns true when every good in the group is selected, and also for a group with no goods,
     * because the loop never runs.
     */
    private boolean isGroupChildAllTrue(int groupInt){
        boolean isAllTrue = true;
        for(int i=0;i<group_list.get(groupInt).getChartGoods().size();i++){
            if(!group_list.get(groupInt).getChartGoods().get(i).isSelect()){
                isAllTrue = false;
                break;
            }
        }
        return isAllTrue;
    }


    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup viewGroup) {
        final ItemHolder itemHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.expendlist_child_cart, null);
            itemHolder = new ItemHolder();
            itemHolder.childRl = (RelativeLayout) convertView.findViewById(R.id.child_rl);
            itemHolder.childName = (TextView) convertView.findViewById(R.id.child_name);
            itemHolder.childMoney = (TextView) convertView.findViewById(R.id.child_money);
            itemHolder.childNum = (TextView) convertView.findViewById(R.id.child_num);
            itemHolder.jinghanliang = (TextView) convertView.findViewById(R.id.jinghanliang);
            itemHolder.delete = (TextView) convertView.findViewById(R.id.delete);
            itemHolder.childSelect = (ImageView) convertView.findViewById(R.id.child_select_img);
            itemHolder.childPic = (ImageView) convertView.findViewById(R.id.child_image);
            itemHolder.reduceImg = (ImageView) convertView.findViewById(R.id.reduce_img);
            itemHolder.addImg = (ImageView) convertView.findViewById(R.id.add_img);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }

        // A good with an icon path loads it relative to UrlConstant.SERVER_URL. A null or empty
        // path loads the no_pic placeholder, which also replaces any image left over from a
        // recycled row.
        if(!TextUtils.isEmpty(group_list.get(groupPosition).getChartGoods().get(childPosition).getGoods_icon())){
            Glide.with(context).load(UrlConstant.SERVER_URL+group_list.get(groupPosition).getChartGoods().get(childPosition).getGoods_icon()).
                    diskCacheStrategy(DiskCacheStrategy.SOURCE).into(itemHolder.childPic);
        }else{
            Glide.with(context).load(R.mipmap.no_pic).
                    diskCacheStrategy(DiskCacheStrategy.SOURCE).into(itemHolder.childPic);
        }

        itemHolder.childName.setText(group_list.get(groupPosition).getChartGoods().get(childPosition).getGoods_name());
        PublicSomething.textviewBlod(convertView,R.id.child_name);
        itemHolder.childNum.setText(""+group_list.get(groupPosition).getChartGoods().get(childPosition).getAmount());
        // Prices are stored in hundredths of the shown unit: a stored 1250 is shown as ¥12.5.
        // intValue drops any fraction of the stored value before the division.
        itemHolder.childMoney.setText("¥" + ((double) (group_list.get(groupPosition).getChartGoods().get(childPosition).getPrice().intValue()) )/100);
        itemHolder.jinghanliang.setText("净含量"+group_list.get(groupPosition).getChartGoods().get(childPosition).getUnit());
        if (group_list.get(groupPosition).getChartGoods().get(childPosition).isSelect()) {
            itemHolder.childSelect.setImageResource(R.mipmap.alread_select);
        } else {
            itemHolder.childSelect.setImageResource(R.mipmap.not_select);
        }
        if (group_list.get(groupPosition).isEdit()) {
            itemHolder.delete.setVisibility(View.VISIBLE);
        } else {
            itemHolder.delete.setVisibility(View.GONE);
        }

        itemHolder.reduceImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reduce is only passed on while the amount is above 1, so the listener is never
                // asked to go below one; removing a good goes through the delete button instead.
                if (group_list.get(groupPosition).getChartGoods().get(childPosition).getAmount()> 1) {
                    if(mItemClickListener!=null){
                        mItemClickListener.reduceClick(view,groupPosition,childPosition);
                    }
                }
            }
        });
        itemHolder.addImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mItemClickListener!=null){
                    mItemClickListener.addClick(view,groupPosition,childPosition);
                }
            }
        });

        // The whole row passes its RelativeLayout to the listener, whichever part of the row was
        // tapped.
        itemHolder.childRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mItemClickListener!=null){
                    mItemClickListener.itemClick(itemHolder.childRl, groupPosition, childPosition);
                }
            }
        });

        itemHolder.childSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //每次按钮的点击，都包括3个动作。1：修改自身状态，2：修改其余不是自身的状态，3，修改组的状态
                if (group_list.get(groupPosition).getChartGoods().get(childPosition).isSelect()) {//1：点击前原本是选择的 变为未选
                    group_list.get(groupPosition).getChartGoods().get(childPosition).setSelect(false);
                } else {// 点击前原本是未选择的 变为选择
                    group_list.get(groupPosition).getChartGoods().get(childPosition).setSelect(true);
                }
                changeOtherChildSelectFalse(groupPosition);//2:修改非当前组里的status
                changeAllGroupSelect(false);//3：修改所有组的选中状态
                // The group flag mirrors whether all of its goods are now selected. Example: with
                // goods A and B and only A selected, tapping B makes the group flag true; tapping
                // A afterwards clears A and the group flag.
                if(isGroupChildAllTrue(groupPosition)){//3：修改当前组的选中状态
                    group_list.get(groupPosition).setSelect(true);
                }else{
                    group_list.get(groupPosition).setSelect(false);
                }
                getAllMoeny();
                notifyDataSetChanged();
            }
        });
        final ItemHolder finalItemHolder = itemHolder;
        itemHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mItemClickListener!=null){
                    mItemClickListener.deleteItemClick(finalItemHolder.childRl, groupPosition, childPosition);
                }
            }
        });

        return convertView;
    }

    /**
     * Removes one good and drops its farm when that was the farm's last good, which moves every
     * later group down one position. It neither redraws nor recomputes the total, so the list and
     * total stay stale until notifyDataSetChanged and getAllMoeny are called.
     */
    public void deleteItem(int groupPosition,int childPosition) {
        group_list.get(groupPosition).getChartGoods().remove(childPosition);
        if(group_list.get(groupPosition).getChartGoods().size()==0){
            group_list.remove(groupPosition);
        }
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Reports the good's selected flag, which getAllMoeny uses as its selection test; the
        // expandable list view also consults this when deciding whether the child is selectable.
        return group_list.get(groupPosition).getChartGoods().get(childPosition).isSelect();
    }

    class GroupHolder {
        public TextView groupName;
        public ImageView groupSelect;
        public TextView groupEdit;
    }

    class ItemHolder {
        public RelativeLayout childRl;
        public ImageView childSelect, childPic, reduceImg, addImg;
        public TextView childName, childNum, childMoney,jinghanliang;
        public TextView delete;
    }

    /**
     * Callbacks receive the positions captured at bind time; for add, reduce, delete and row
     * clicks the adapter changes no data itself.
     */
    public interface itemClickListener {
        void addClick(View view,int groupPosition,int childPosition);
        void reduceClick(View view,int groupPosition,int childPosition);
        void deleteItemClick(View view,int groupPosition,int childPosition);
        void itemClick(View view,int groupPosition,int childPosition);
    }

    /**
     * Sums price divided by 100 times amount over the selected goods, then pushes the total to
     * fragmentC, so each call also updates the fragment's display. Example: goods at 1250 × 2 and
     * 300 × 1 give 25.0 + 3.0 = 28.0. Selected goods need non-null price and amount, since both
     * are unboxed.
     */
    public double getAllMoeny(){
        double allMoney = 0;
        for(int i=0;i<group_list.size();i++){
            for(int j=0;j<group_list.get(i).getChartGoods().size();j++) {
                    if(isChildSelectable(i,j)){
                        double childMoney = ((double)(group_list.get(i).getChartGoods().get(j).getPrice().intValue()))/100;
                        allMoney = allMoney + childMoney * group_list.get(i).getChartGoods().get(j).getAmount().intValue();
                    }
            }
        }
        LecoUtils.Log("总价：" + allMoney);
        fragmentC.setAllMoneyTv(allMoney);

        return allMoney;
    }

    /**
     * Collects the selected goods in group order, then child order, into a new list; the entries
     * are the same objects held in group_list, and the list is empty when nothing is selected.
     */
    public List<MobileShoppingChartGoodsVo> getPaylist(){
        payList = new ArrayList<>();
        for(int i=0;i<group_list.size();i++){
            for(int j=0;j<group_list.get(i).getChartGoods().size();j++) {
                if(group_list.get(i).getChartGoods().get(j).isSelect()){
                    payList.add(group_list.get(i).getChartGoods().get(j));
                }
            }
        }
        return payList;
    }
    /**
     * Scans every farm and stores in payGroup a farm that has a selected good. The select click
     * handlers keep all selected goods within one farm, so this is the farm being paid for.
     */
    public MobileShoppingChartFarmVo getPayGroup(){
        for(int i=0;i<group_list.size();i++){
            for(int j=0;j<group_list.get(i).getChartGoods().size();j++) {
                if(group_list.get(i).getChartGoods().get(j).isSelect()){
                    payGroup =group_list.get(i);
                    break;
                }
            }
        }
        return payGroup;
    }

}
