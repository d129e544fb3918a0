/*
 * Implements the shopping-list filter panel as a fragment whose ViewFlipper pages (brand,
 * ship-from region, price, other properties) are chosen by show(). Once a category id is set,
 * staticEntity fetches the category type and its property and brand options, fills the arrays
 * behind the expandable list and the brand flow, and shows or hides the car-model row. Brand taps,
 * city taps, the location button and the confirm buttons all end in confimClk. It packs property
 * value ids, price range, brand, region and car model into a ShoppingListFilterEntity and hands
 * the bundle to the FilterListener. Car-model ids come from the carSelectFinish event, onResult or
 * the saved selected car, and initDataModels copies them in.
 */
package com.dormelia.module.shopping.frgm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSON;
import com.idroid.widget.LabelFlowLayout;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicFrgm;
import com.dormelia.activity.shopping.ShoppingListActivity;
import com.dormelia.adapter.shopping.ShoppingCityAdapter;
import com.dormelia.adapter.shopping.ShoppingDetailsScreenAdapter;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.LbsMgr;
import com.dormelia.app.LswLoader;
import com.dormelia.app.UrlPool;
import com.dormelia.databack.pojo.DrtailScreenPojo;
import com.dormelia.db.entity.CityEntity;
import com.dormelia.entity.BindingModels;
import com.dormelia.entity.DetailsScree;
import com.dormelia.entity.DetailsScreebItem;
import com.dormelia.entity.ShoppingClassifylastItem;
import com.dormelia.entity.ShoppingListFilterEntity;
import com.dormelia.module.shopping.utils.FilterListener;
import com.dormelia.mycar.activity.SelectCarBrandActivity;
import com.dormelia.mycar.bean.BindingModelsJiLu;
import com.dormelia.mycar.bean.MyCarBean;
import com.dormelia.service.R;
import com.dormelia.utils.CarMgr;
import com.dormelia.utils.LocalDataUtil;
import com.dormelia.utils.dataMgr.CityForBDMgr;
import com.dormelia.view.MyExpandableListView;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 备件筛选界面
 */
public class ShoppingListFilterFrgm  extends BasicFrgm implements View.OnClickListener {

    /**
     * Page indexes for show() and clear(); show passes the value straight to setDisplayedChild, so
     * these must follow the order of the flipper's children.
     */
    public static class ConstFilter{

        public static final int FILTER_BRAND = 0;
        public static final int FILTER_ADDR = 1;
        public static final int FILTER_PRICE = 2;
        public static final int FILTER_OTHER = 3;
        public static final String TAG_FRGM = "ShoppingListFilterFrgm";
    }
    /**
     * Which level the ship-from grid is showing; it moves to CITY after a province tap and back to
     * PROVINCE through the parent button.
     */
    private final class Addr{
        static final int PROVINCE = 1;
        static final int CITY = 2;
    }

    private MyExpandableListView explistView;

    private LinearLayout detailse_creen_Car_type;
    private LinearLayout detailes_car_ying_tun;
    private Button detailes_screen_qingchu;
	private  TextView detailes_creen_car;

    //车型信息
    String breedId;
    /**
     * Car-model ids set by initDataModels and cleared by the clear-car button; these differ from
     * the lowercase brandId, which is the part brand picked in the brand flow.
     */
    String BrandId;
    String AutoSeries;

    private Context mContext;
    String uid;
    public BaseExpandableListAdapter adapter;
    /**
     * Scratch result of parsing one property's value list, overwritten for each property in the
     * category response loop.
     */
    private List<DetailsScreebItem> valuesitems;
    /**
     * Property groups from the category response; a null from the server is replaced by an empty
     * list, so null here means that response has not arrived yet.
     */
    private List<DetailsScree> screenList;
    private ViewFlipper mFlipper;
    private List<ShoppingClassifylastItem> categoryBrands;
    private LabelFlowLayout mPinpaiFlow;
    private GridView mFahuoFlow;

    private Button mParentBtn;
    private Button mLbsBtn;

    /**
     * Starts at PROVINCE, so the grid first shows the province list built in initFafuo.
     */
    private int addr = Addr.PROVINCE;
    private List<CityEntity> provinceList;
    private LswLoader mLswLoader;
    private FilterListener mFilterListener;

    public void setFilterListener(FilterListener l) {
        this.mFilterListener = l;
    }

    /**
     * Stores the category id and starts loading; staticEntity skips the fetch when data was
     * already requested, so a later id does not reload unless the earlier request failed.
     */
    public void setClass(String clsId) {
        this.classID = clsId;
        staticEntity();
    }

    private String classID;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Steps run in this order because Listeners and initFafuo dereference the view fields that
        // findViews assigns.
        View root=inflater.inflate(R.layout.activity_shopping_details_screen,container,false);

        mContext=getActivity();

      openEventBus();
        findViews(root);// 查找控件

        Listeners();//控件点击监听
        initFafuo();
        return root;
    }

    // 车型选择完成事件
    @Subscriber(tag = "carSelectFinish")
    private void onSelectFinish(MyCarBean result) {
        // A null selection is ignored, so the current car model stays as it is.
        if (result == null) {
            return;
        }
        // Builds a fresh model from the chosen car; initDataModels copies its ids into the filter
        // fields and then drops it.
        models=new BindingModels();
        models.BrandName=result.getBrandName();
        models.AutoSeriesName=result.getSeriesName();
        models.BreedIdName=result.getTypeName();
        models.BrandId=result.getBrandId();
        models.BreedId=result.getTypeId();
        models.AutoSeries=result.getSeriesId();
        initDataModels();

    }

    /**
     * Builds the province list for the ship-from grid and wires the two-level province/city
     * navigation.
     */
    private void initFafuo() {

        List<CityEntity> citylist = CityForBDMgr.getAllData(getContext());
        provinceList = new ArrayList<>();
        for (CityEntity entity : citylist) {
            // An id counts as a province when its characters at indexes 2 to 5 are "0000". For
            // example, "110000" is kept and "110100" is not. Ids shorter than six characters would
            // make substring throw.
            if ("0000".equals(("" + entity.getId()).substring(2, 6))) {
                provinceList.add(entity);
            }
        }
        mFahuoFlow.setAdapter(new ShoppingCityAdapter(mContext, provinceList));
        mFahuoFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CityEntity city = (CityEntity) parent.getItemAtPosition(position);

                // At province level a tap lists every entry whose id shares the tapped province's
                // first two characters. For example, tapping "110000" gathers all ids starting
                // with "11".
                if (addr == Addr.PROVINCE) {
                    List<CityEntity> citylist = CityForBDMgr.getAllData(getContext());
                    List<CityEntity> list = new ArrayList<>();
                    for (CityEntity entity : citylist) {
                        String strId = "" + entity.getId();
                        if (String.valueOf(city.getId()).substring(0, 2).equals(strId.substring(0, 2))) {
                            list.add(entity);
                        }
                    }
                    //除去list中的省
                    for (Iterator<CityEntity> it = list.iterator(); it.hasNext(); ) {
                        CityEntity item = it.next();
                        if (item.getId().endsWith("0000")) {
                            it.remove();
                            break;
                        }
                    }

                    // Adds a synthetic "全部" entry at the top carrying the province id; picking it
                    // makes setCityCode filter by the whole province under the province name.
                    CityEntity bean = new CityEntity();
                    // Saved before the grid switches so setCityCode can use the province name when
                    // "全部" is picked.
                    curProvince = city.getName();
                    bean.setId(city.getId());
                    bean.setName("全部");
                    list.add(0, bean);
                    mFahuoFlow.setAdapter(new ShoppingCityAdapter(mContext, list));
                    mFlipper.invalidate();
                    // Posts true under the "e-invalidate" tag after the grid content changes.
                    EventBus.getDefault().post(true, "e-invalidate");
                    // 显示市

                    addr = Addr.CITY;
                    // Turns the parent button into a highlighted chip with a close icon labelled
                    // with the province, and tapping it goes back.
                    mParentBtn.setBackgroundColor(getResources().getColor(R.color.color_main));
                    mParentBtn.setTextColor(getResources().getColor(android.R.color.white));
                    mParentBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_btn_close, 0);
                    mParentBtn.setText(city.getName());

                } else if (addr == Addr.CITY) {

                    // At city level a tap commits the city and emits the filter result at once.
                    setCityCode(city);
                    confimClk(null);

                }

            }


        });
        mParentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only acts at city level: it clears the area selection and restores the province
                // grid; at province level a tap does nothing. clear(FILTER_ADDR) relies on this
                // through performClick.
                if (addr == Addr.CITY) {

                    mParentBtn.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    mParentBtn.setTextColor(getResources().getColor(R.color.textcolor_prompt_gray));
                    mParentBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    mAreaCode = null;
                    mAreaName = null;

                    addr = Addr.PROVINCE;
                    mFahuoFlow.setAdapter(new ShoppingCityAdapter(mContext, provinceList));
                    mParentBtn.setText("选择省份");
                }

            }
        });
    }

    //入口
    public void show(int filter) {
        if (filter == ConstFilter.FILTER_BRAND && categoryBrands != null && categoryBrands.size() == 0) {
        }
        // Besides switching the page, this calls staticEntity, so options load on first display if
        // a category id is already set.
        mFlipper.setDisplayedChild(filter);
        staticEntity();
    }

    /**
     * 组建数据初始化
     */
    public void initPinpai(List<ShoppingClassifylastItem> list) {
        // Keeps this list as categoryBrands, the list that addPinpai later extends and
        // deduplicates.
        categoryBrands = list;
        if (list != null && list.size() != 0) {
            ShoppingDetailsScreenAdapter adapter = new ShoppingDetailsScreenAdapter(mContext, categoryBrands);
            mPinpaiFlow.setAdapter(adapter);
            mPinpaiFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Looks up the tapped brand by position in categoryBrands, records its pid and
                    // name, and emits the result immediately.
                    ShoppingClassifylastItem item = categoryBrands.get(position);
                    brandId = item.getPid();
                    brandName = item.getName();

                    confimClk(null);
                }
            });
        } else {
            mPinpaiFlow.setAdapter(null);
        }
    }

    /**
     * Merges more brands into categoryBrands. A null list counts as empty, and with no current
     * list the given list is adopted and deduplicated in place.
     */
    public void addPinpai(List<ShoppingClassifylastItem> list) {
        if (list == null) {
            list = new ArrayList<>(0);
        }
        if (categoryBrands == null) {
            categoryBrands = list;
        } else {
            categoryBrands.addAll(list);
        }
        // 按名称去重
        Set<String> set = new HashSet<String>();
        // Keeps the first item for each name and removes later ones. For example, names [A, B, A]
        // become [A, B].
        for (Iterator<ShoppingClassifylastItem> iterator = categoryBrands.iterator(); iterator.hasNext(); ) {
            ShoppingClassifylastItem item = iterator.next();
            if (set.contains(item.getName())) {
                iterator.remove();
            } else {
                set.add(item.getName());
            }
        }
        // Refreshes only when initPinpai installed an adapter, which needs a non-empty first list.
        if (mPinpaiFlow.getAdapter() != null) {
            ((BaseAdapter) mPinpaiFlow.getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * 筛选清除
     */
    public void clear(int filter) {
        // Resets the selection of one page; none of these branches calls confimClk, so no new
        // result is emitted.
        switch (filter) {
            case ConstFilter.FILTER_BRAND:
                brandId = null;
                brandName = null;
                break;
            // Clears the area, and performClick resets the grid to provinces when it is at city
            // level.
            case ConstFilter.FILTER_ADDR:
                mAreaCode = null;
                mAreaName = null;
                mParentBtn.performClick();
                break;
            // Empties both price fields and the stored range.
            case ConstFilter.FILTER_PRICE:
                editText1.setText("");
                editText2.setText("");
                priceScreen = "";

                break;
            // Clears the car model through the clear button's handler, then sets every property
            // group back to "全部" with an empty value id.
            case ConstFilter.FILTER_OTHER:
                detailes_screen_qingchu.performClick();
                // generals is still null before the category response, and then only the car model
                // is cleared.
                if (generals != null) {
                    mTextWord = new String[generals.length];
                    for (int i = 0; i < mTextWord.length; i++) {
                        mTextWord[i] = "全部";
                        currentKeyMap.put(generalsTypes[i], "");
                    }
                }

                adapterexpand();
                break;
        }
    }

    /**
     * Guards against repeat loading; it is set before the two requests start and reset only when
     * the category request fails, so the retry can run again.
     */
    private boolean dataGetted = false;
    private void staticEntity() {


        if (TextUtils.isEmpty(classID) || dataGetted) {
            return;
        }
        dataGetted = true;

        // 获取汽车类型
        Params params = new Params();
        params.add("Id", classID);
        // The type response decides whether the car-model row applies: type 0 shows it and
        // preloads the saved car, type 1 hides it. Types 0 and 1 and a failure each emit an
        // initial result through confimClk; any other type emits nothing.
        OkHttp.get(UrlPool.GetTypeById, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                int type = JSON.parseObject(data).getInteger("type");

                if (type == 0) {
                    // The saved car supplies only the type id and display names, so after
                    // initDataModels BrandId and AutoSeries become null.
                    BindingModelsJiLu car = CarMgr.getSelectedCar(mContext);
                    if (car != null) {
                        models = new BindingModels();
                        models.BreedId = car.getBreedId();
                        models.BrandName = car.getBrandName();
                        models.AutoSeriesName = car.getAutoSeriesName();
                        models.BreedIdName = car.getBreedIdName();
                        initDataModels();
                    }
                    detailse_creen_Car_type.setVisibility(View.VISIBLE);
                    // If the property list has already arrived empty, the car row is the only
                    // content, so the list and its empty view are hidden.
                    if (screenList != null && screenList.size() == 0) {
                        explistView.setVisibility(View.GONE);
                        if (explistView.getEmptyView() != null) {
                            explistView.getEmptyView().setVisibility(View.GONE);
                            explistView.setEmptyView(null);
                        }
                    }
                    confimClk(null);

                } else if (type == 1) {
                    detailse_creen_Car_type.setVisibility(View.GONE);
                    confimClk(null);
                }

            }



			@Override
			public void onFailure(int errorCode, String msg) {

                confimClk(null);

			}
		},TAG);
		
		Params params1 = new Params();
		params1.add("categoryId", classID);
        // Shows the loading state on the list wrapper until the category request ends.
        mLswLoader.loading();
        OkHttp.get(UrlPool.GetCategoryById, params1, new DataJson_Cb() {

            @Override
            public void onSuccess(String json) {

                // Ends loading and passes the nofind drawable and the "无筛选条件" text to loadEnd
                // before the result is parsed.
                mLswLoader.loadEnd(R.drawable.nofind, "无筛选条件");
                DrtailScreenPojo data = JSON.parseObject(json, DrtailScreenPojo.class);

                screenList = data.getProperties();
                if (screenList == null) {
                    screenList = new ArrayList<>(0);
                }

                // Mirrors the check in the type callback because the two requests can finish in
                // either order; the list is hidden only when it is empty and the car row is
                // visible.
                if (screenList.size() == 0 && detailse_creen_Car_type.getVisibility() == View.VISIBLE) {
                    if (explistView.getEmptyView() != null) {
                        explistView.getEmptyView().setVisibility(View.GONE);
                        explistView.setEmptyView(null);
                    }
                    explistView.setVisibility(View.GONE);
                }

                // Each group gets a "全部" entry at index 0 followed by "value%id" strings. For
                // example, values [{value: Red, propertyValueId: 7}] give ["全部", "Red%7"].
                generalsTypes = new String[screenList.size()];
                generals = new String[screenList.size()][];
                for (int i = 0; i < screenList.size(); i++) {
                    DetailsScree detalis = screenList.get(i);
                    generalsTypes[i] = detalis.getKey();
                    String values = screenList.get(i).getPropertyValues();
                    // Reuses valuesitems for each group; a null parse result leaves the group with
                    // only "全部".
                    valuesitems = JSON.parseArray(values, DetailsScreebItem.class);
                    if (valuesitems != null) {
                        generals[i] = new String[valuesitems.size() + 1];
                        generals[i][0] = "全部";
                        for (int j = 1; j < generals[i].length; j++) {
                            DetailsScreebItem screenitems = valuesitems.get(j - 1);
                            generals[i][j] = screenitems.getValue() + "%" + screenitems.getPropertyValueId();
                        }
                    } else {
                        generals[i] = new String[]{"全部"};
                    }
                }

                // Brands come from the same response, so the brand page fills at the same time as
                // the property list.
                initPinpai(data.getCategoryBrands());
                // Every group starts at "全部" with an empty value id. Groups sharing a key share
                // one map entry.
                mTextWord = new String[generals.length];
                currentKeyMap = new HashMap<>(generalsTypes.length);

                for (int i = 0; i < mTextWord.length; i++) {
                    mTextWord[i] = "全部";
                    currentKeyMap.put(generalsTypes[i], ""); //""value的key，空值表示全部
                }
                adapterexpand();

            }

            @Override
            public void onFailure(int errorCode, String msg) {

                // Resets the guard so the retry action can call staticEntity again, which repeats
                // the type request as well.
                dataGetted = false;

                mLswLoader.loadError(R.drawable.nofind, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        staticEntity();
                    }
                });

            }

        },"");
    }


    /**
     * Maps each property key to the selected value id; an empty string means all values and is
     * skipped by confimClk.
     */
    HashMap<String,String> currentKeyMap;
    /**
     * Per-group child entries: "全部" first, then "value%id" strings.
     */
    String[][] generals;
    String[] generalsTypes;
    /**
     * Label shown in each group header for its current choice, kept index-aligned with
     * generalsTypes.
     */
    private String[] mTextWord;

    /**
     * Installs a new adapter that reads the shared arrays on each call, so after changing
     * mTextWord a notifyDataSetChanged is enough to refresh headers.
     */
    public void adapterexpand() {

        adapter = new BaseExpandableListAdapter() {

            public int getGroupCount() {
                return generalsTypes.length;
            }

            public Object getGroup(int groupPosition) {
                return generalsTypes[groupPosition];
            }

            public long getGroupId(int groupPosition) {
                return groupPosition;
            }

            public int getChildrenCount(int groupPosition) {
                return generals[groupPosition].length;
            }

            public Object getChild(int groupPosition, int childPosition) {
                return generals[groupPosition][childPosition];
            }

            public long getChildId(int groupPosition, int childPosition) {
                return childPosition;
            }

            public boolean hasStableIds() {
                return true;
            }

            // The header shows the property key, the current choice and an arrow that reflects
            // whether the group is expanded.
            public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_shopping_details_screen_group, parent, false);
                }
                TextView id_group_txt = (TextView) convertView.findViewById(R.id.id_group_txt);
                TextView id_group_txt2 = (TextView)convertView.findViewById(R.id.id_group_txt2);
                ImageView image = (ImageView) convertView.findViewById(R.id.screenimageview);
                if (isExpanded) {
                    image.setBackgroundResource(R.drawable.ic_k2_ico_top_btn);
                } else {
                    image.setBackgroundResource(R.drawable.ic_k2_ico_broom_btn);
                }
                id_group_txt.setText(generalsTypes[groupPosition]);
                id_group_txt2.setText(mTextWord[groupPosition]);
                return convertView;
            }

            public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_getchildview_layoutinflater, parent, false);
                }
                TextView textView = (TextView) convertView.findViewById(R.id.getchildview_textView1);
                // Shows only the text before "%". For example, "Red%7" displays as "Red", and "全部"
                // displays unchanged.
                String[] proName = getChild(groupPosition, childPosition).toString().split("%");
                textView.setText(proName[0]);
                return convertView;
            }

            public boolean isChildSelectable(int groupPosition, int childPosition) {
                return true;
            }

        };
        explistView.setAdapter(adapter);
        // 不设置大群组箭头图像(主要目的是为了自定义箭头图像)
        explistView.setGroupIndicator(null);// 载入布局文件时设置也可

        // 点击group时执行的动作
        explistView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            // Returning false keeps the list's default expand and collapse on group tap.
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return false;
            }
        });

        explistView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            // A child tap collapses its group, records the label and value id, and refreshes
            // headers; it does not emit a result, which waits for a confirm button.
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                parent.collapseGroup(groupPosition);
                //点击小群组Item后把值赋给父群组的下面(重要)
                name = generals[groupPosition][childPosition];
                String[] proName = name.split("%");
                mTextWord[groupPosition] = proName[0];

                // Index 0 ("全部"), or an entry without a "%" part, stores an empty id, which
                // removes that group from the filter.
                if (childPosition > 0 && proName.length > 1) {
                    currentKeyMap.put(generalsTypes[groupPosition], proName[1]);
                } else {
                    currentKeyMap.put(generalsTypes[groupPosition], "");
                }

                adapter.notifyDataSetChanged();
                return false;
            }
        });
    }
    /**
     * Raw entry of the last child tapped, overwritten on each tap.
     */
    String name;
    TextView id_group_txt2;
    /**
     * Binds the views of all pages. The loader is created around the list and shown at once,
     * before any request starts.
     */
    private void findViews(View root) {

        editText1 = (EditText) root.findViewById(R.id.editText1);
        editText2 = (EditText) root.findViewById(R.id.editText2);
        detailse_creen_Car_type = (LinearLayout) root.findViewById(R.id.detailse_creen_Car_type);

        // Hidden until the type response reports type 0.
        detailse_creen_Car_type.setVisibility(View.GONE);

        detailes_car_ying_tun = (LinearLayout) root.findViewById(R.id.detailes_car_ying_tun);
        detailes_screen_qingchu = (Button) root.findViewById(R.id.detailes_screen_qingchu);
        detailes_creen_car = (TextView) root.findViewById(R.id.detailes_creen_car);

        explistView = (MyExpandableListView) root.findViewById(R.id.list);
        mLswLoader = new LswLoader(explistView);
        mLswLoader.loading();

        mFlipper = (ViewFlipper) root.findViewById(R.id.vfl);
        // Both the price confirm and the general confirm buttons emit the full filter through
        // confimClk.
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confimClk(v);
            }
        };
        root.findViewById(R.id.price_confirm_btn).setOnClickListener(l);
        root.findViewById(R.id.confirm_btn).setOnClickListener(l);

        mPinpaiFlow = (LabelFlowLayout) root.findViewById(R.id.flowlayout);
        mParentBtn = (Button) root.findViewById(R.id.parent_btn);
        mLbsBtn = (Button) root.findViewById(R.id.lbs_btn);
        mFahuoFlow = (GridView) root.findViewById(R.id.fahuo_flow);
    }

    /**
     * Routes these three views to this fragment's onClick.
     */
    private void Listeners() {

        detailes_screen_qingchu.setOnClickListener(this);
        detailse_creen_Car_type.setOnClickListener(this);
        mLbsBtn.setOnClickListener(this);
    }




    // ///////////////////////////////////////////////////////////////////////////////////////////
    String brandId;
    /**
     * Name of the brand picked in the brand flow, sent with brandId.
     */
    private String brandName;
    /**
     * Selected ship-from code and name; both are null when no region filter is set.
     */
    private String mAreaCode;
    private String mAreaName;
    /**
     * Price range as "min,max", or empty when no price filter is set.
     */
    String priceScreen="";//价格筛选
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Opens car selection with the lowercased "isbespeak" flag set and request code 123; the
        // chosen car comes back through the carSelectFinish subscriber or onResult.
        if (id == R.id.detailse_creen_Car_type) {// 选择车型

            Intent intent = new Intent();
            userid();
            intent.setClass(mContext, SelectCarBrandActivity.class);
            Bundle options = new Bundle();
            options.putBoolean("isBespeak".toLowerCase(), true);
            intent.putExtras(options);
            startActivityForResult(intent, 123);

        } else if (id == R.id.detailes_screen_qingchu) {//车型区域被清空，也需要重新选择车型了
            // Hides the car label and drops the three car ids; the change reaches the listener on
            // the next confimClk.
            detailes_car_ying_tun.setVisibility(View.GONE);
            breedId = null;
            BrandId = null;
            AutoSeries = null;
        } else if (id == R.id.lbs_btn) {

            // Uses the located city id to look up the local city entry. If the lookup gives null,
            // setCityCode only shows a toast, and the result is still emitted with the previous
            // area.
            String bid = LbsMgr.getBdId();
            if (TextUtils.isEmpty(bid)) {
                Toaster.show(mContext, "城市定位失败");
            } else {
                CityEntity CityEntity = LocalDataUtil.getBaiduCityByBid(mContext, bid);
                setCityCode(CityEntity);
                confimClk(null);
            }

        }

    }

    /**
     * Joins the non-empty value ids with commas in HashMap iteration order, not group order. For
     * example, {a:"7", b:"", c:"12"} yields "7,12" or "12,7".
     */
    private void confimClk(View v) {

        String resultKeyID = "";
        if (currentKeyMap != null) {
            StringBuffer sb = new StringBuffer();

            for (Map.Entry<String, String> entry : currentKeyMap.entrySet()) {
                String s = entry.getValue();
                if (!TextUtils.isEmpty(s)) {

                    sb.append(s + ",");
                }
            }
            resultKeyID = sb.toString();
        }
        // Drops the comma left by the last appended id.
        if (!TextUtils.isEmpty(resultKeyID) && resultKeyID.endsWith(",")) {
            resultKeyID = resultKeyID.substring(0, resultKeyID.length() - 1);
        }
        //价格筛选
        final boolean isPriceScreenable = !TextUtils.isEmpty(editText1.getText()) && !TextUtils.isEmpty(editText2.getText());

        // A range is parsed only when both fields have text; otherwise the stored range is
        // cleared, so one filled field means no price filter.
        if (isPriceScreenable) {
            PriveScreens();
        } else {
            priceScreen = "";

        }

        Intent intent = new Intent();
        intent.setClass(mContext, ShoppingListActivity.class);
        Bundle bundle = new Bundle();
        // Bundled under the lowercased key "shoppinglistfilter"; the constructor receives price,
        // brand id, property ids, brand name, area code and name, then the three car ids.
        bundle.putParcelable("ShoppingListFilter".toLowerCase(), new ShoppingListFilterEntity(priceScreen, brandId, resultKeyID, brandName, mAreaCode, mAreaName, breedId, BrandId, AutoSeries));
        intent.putExtras(bundle);
        // Code 10 is passed with the bundle to the listener.
        setResult(10, intent);

    }

    // /////////////////////////////////////////////////////////////////////////////////////////////
    BindingModels models;
    /**
     * Hands only the intent's extras to the FilterListener; with no listener set the result is
     * dropped.
     */
    private void setResult(int i, Intent intent) {
        if (mFilterListener != null) {
            mFilterListener.onResult(i, intent.getExtras());
        }
    }

    /**
     * Requires models to be set. It shows the car as "Brand<Series<Type", copies the three ids and
     * then nulls models so each selection is consumed once.
     */
    private void initDataModels() {
        detailes_car_ying_tun.setVisibility(View.VISIBLE);
        breedId = models.BreedId;
        BrandId = models.BrandId;
        AutoSeries = models.AutoSeries;
        detailes_creen_car.setText(models.BrandName + "<" + models.AutoSeriesName + "<" + models.BreedIdName);
        models = null;
    }


    /**
     * Reads the car model serialized under "models"; the intent must carry extras, and a null
     * intent is ignored.
     */
    public void onResult(Intent data) {
        if (data != null) {
            models = (BindingModels) data.getExtras().getSerializable("models".toLowerCase());
           	 
            initDataModels();
        }
    }


    /**
     * Refreshes uid from the account manager before car selection opens.
     */
    private void userid() {
        uid = AccountMgr.getMemberId(mContext);
    }

    /**
     * Both fields must hold integers, or parseInt throws out of confimClk. Equal bounds are
     * accepted: 100 and 100 give "100,100". A minimum above the maximum, such as 500 and 100,
     * shows a toast, clears both fields and emits with no price filter.
     */
    private void PriveScreens() {
        // 判断priceScreen格式

        int text1 = Integer.parseInt(editText1.getText().toString().trim());
        int text2 = Integer.parseInt(editText2.getText().toString().trim());
        if (text1 > text2) {
            Toaster.show(mContext, "筛选价格格式不正确，请重新填写");
            editText1.setText("");
            editText2.setText("");
            priceScreen = "";
        } else {
            priceScreen = text1 + "," + text2;
        }

    }

    EditText editText1;
	EditText editText2;
    /**
     * Name of the province last opened in the grid, used as the area name when "全部" is picked.
     */
    protected String curProvince;

    /**
     * Stores the picked region. An empty id or the "全部" entry takes the province name, so picking
     * "全部" under a province sends that province's id with its own name.
     */
    private void setCityCode(CityEntity city) {
        if (city == null) {
            Toaster.show(mContext, "数据错误，建议重装本应用。");
        } else {
            mAreaCode = city.getId();
            mAreaName = city.getName();
            if (TextUtils.isEmpty(city.getId()) || "全部".equals(mAreaName)) {
                mAreaName = curProvince;
            }
        }
    }



}
