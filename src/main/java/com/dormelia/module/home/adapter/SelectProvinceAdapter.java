/*
 * Shows a scrollable list of provinces, where tapping a row opens a popup of that province's
 * cities. Picking a city broadcasts the name with 市 appended through EventBus and closes both the
 * popup and the hosting activity. The list starts from a JSON string embedded in the class, parsed
 * once in the constructor, and setData can replace it later. One popup instance is created on the
 * first tap and reused for every later row, refilled each time with the tapped province's data.
 */
package com.dormelia.module.home.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dormelia.module.home.response.ProvinceData;
import com.dormelia.module.home.view.PopSelectCity;
import com.dormelia.service.R;

import java.util.List;

import org.simple.eventbus.EventBus;

public class SelectProvinceAdapter extends RecyclerView.Adapter {
    private LayoutInflater mInflater;
    private List<ProvinceData> mDatas;
    /**
     * Created lazily in showPopwindow and never recreated, so the selection listener built on the
     * first tap serves every later tap.
     */
    private PopSelectCity mPopWindow;
    /**
     * Kept so a completed selection can finish the screen that hosts this list.
     */
    private Activity mActivity;
    /**
     * JSON array of objects, each with a "province" string and a "citys" string array, which
     * fastjson maps onto ProvinceData; the blank lines between objects are plain whitespace that
     * JSON parsing ignores.
     */
    private final String CITYDATA =
            "[{\"province\":\"广东省\",\"citys\":[\"潮州\" ,\"东莞\",\"佛山\",\"广州\" ,\"河源\",\"惠州\",\"江门\",\"揭阳\" ,\"茂名\" ,\"梅州\",\"清远\" ,\"汕头\" ,\"汕尾\" ,\"韶关\" ,\"深圳\" ,\"阳江\",\"云浮\",\"湛江\" ,\"肇庆\",\"中山\" ,\"珠海\"]},\n" +
            "\n" +
            "{\"province\":\"江苏省\",\"citys\":[\"常州\",\"淮安\",\"连云港\",\"南京\",\"南通\",\"苏州\",\"宿迁\",\"泰州\",\"无锡\",\"徐州\",\"盐城\",\"扬州\",\"镇江\"]},\n" +
            "\n" +
            "{\"province\":\"浙江省\",\"citys\":[\"杭州\",\"湖州\",\"嘉兴\",\"金华\",\"丽水\",\"宁波\",\"衢州\",\"绍兴\",\"台州\",\"温州\",\"舟山\"]},\n" +
            "\n" +
            "{\"province\":\"四川省\",\"citys\":[\"阿坝藏族羌族自治州\",\"巴中\",\"成都\",\"达州\",\"德阳\",\"甘孜藏族自治州\",\"广安\",\"广元\",\"乐山\",\"凉山彝族自治州\",\"泸州\",\"眉山\",\"绵阳\",\"南充\",\"内江\",\"攀枝花\",\"遂宁\",\"雅安\",\"宜宾\",\"资阳\",\"自贡\"]},\n" +
            "{\"province\":\"海南省\",\"citys\":[\"海口\",\"三沙\",\"三亚\"]},\n" +
            "{\"province\":\"福建省\",\"citys\":[\"福州\",\"龙岩\",\"南平\",\"宁德\",\"莆田\",\"泉州\",\"三明\",\"厦门\",\"漳州\"]},\n" +
            "{\"province\":\"山东省\",\"citys\":[\"滨州\",\"德州\",\"东营\",\"菏泽\",\"济南\",\"济宁\",\"莱芜\",\"聊城\",\"临沂\",\"青岛\",\"泰安\",\"威海\",\"潍坊\",\"烟台\",\"枣庄\",\"淄博\"]},\n" +
            "{\"province\":\"江西省\",\"citys\":[\"抚州\",\"赣州\",\"吉安\",\"景德镇\",\"九江\",\"南昌\",\"萍乡\",\"上饶\",\"新余\",\"宜春\",\"鹰潭\"]},\n" +
            "{\"province\":\"广西省\",\"citys\":[\"百色\",\"北海\",\"崇左\",\"防城港\",\"贵港\",\"桂林\",\"河池\",\"贺州\",\"来宾\",\"柳州\",\"南宁\",\"钦州\",\"梧州\",\"玉林\"]},\n" +
            "{\"province\":\"安徽省\",\"citys\":[\"安庆\",\"蚌埠\",\"池州\",\"滁州\",\"阜阳\",\"亳州\",\"合肥\",\"淮北\",\"淮南\",\"黄山\",\"六安\",\"马鞍山\",\"宿州\",\"铜陵\",\"芜湖\",\"宣城\"]},\n" +
            "{\"province\":\"河北省\",\"citys\":[\"保定\",\"沧州\",\"承德\",\"邯郸\",\"衡水\",\"廊坊\",\"秦皇岛\",\"石家庄\",\"唐山\",\"邢台\",\"张家口\"]},\n" +
            "{\"province\":\"河南省\",\"citys\":[\"安阳\",\"鹤壁\",\"焦作\",\"开封\",\"洛阳\",\"漯河\",\"南阳\",\"平顶山\",\"濮阳\",\"三门峡\",\"商丘\",\"新乡\",\"信阳\",\"许昌\",\"郑州\",\"周口\",\"驻马店\"]},\n" +
            "{\"province\":\"湖北省\",\"citys\":[\"鄂州\",\"恩施土家族苗族自治州\",\"黄冈\",\"黄石\",\"荆门\",\"荆州\",\"十堰\",\"随州\",\"武汉\",\"咸宁\",\"襄阳\",\"孝感\",\"宜昌\"]},\n" +
            "{\"province\":\"湖南省\",\"citys\":[\"常德\",\"郴州\",\"衡阳\",\"怀化\",\"娄底\",\"邵阳\",\"湘潭\",\"湘西土家族苗族自治州\",\"益阳\",\"永州\",\"岳阳\",\"张家界\",\"长沙\",\"株洲\"]},\n" +
            "{\"province\":\"陕西省\",\"citys\":[\"安康\",\"宝鸡\",\"汉中\",\"商洛\",\"铜川\",\"渭南\",\"西安\",\"咸阳\",\"延安\",\"榆林\"]},\n" +
            "\n" +
            "{\"province\":\"山西省\",\"citys\":[\"大同\",\"晋城\",\"晋中\",\"临汾\",\"吕梁\",\"朔州\",\"太原\",\"忻州\",\"阳泉\",\"运城\",\"长治\"]},\n" +
            "{\"province\":\"黑龙江省\",\"citys\":[\"大庆\",\"大兴安岭地区\",\"哈尔滨\",\"鹤岗\",\"黑河\",\"鸡西\",\"佳木斯\",\"牡丹江\",\"七台河\",\"齐齐哈尔\",\"双鸭山\",\"绥化\",\"伊春\"]},\n" +
            "{\"province\":\"辽宁省\",\"citys\":[\"鞍山\",\"本溪\",\"朝阳\",\"大连\",\"丹东\",\"抚顺\",\"阜新\",\"葫芦岛\",\"锦州\",\"辽阳\",\"盘锦\",\"沈阳\",\"铁岭\",\"营口\"]},\n" +
            "{\"province\":\"吉林省\",\"citys\":[\"白城\",\"白山\",\"长春\",\"吉林\",\"辽源\",\"四平\",\"松原\",\"通化\",\"延边朝鲜族自治州\"]},\n" +
            "{\"province\":\"云南省\",\"citys\":[\"保山\",\"楚雄彝族自治州\",\"大理白族自治州\",\"德宏傣族景颇族自治州\",\"迪庆藏族自治州\",\"红河哈尼族彝族自治州\",\"昆明\",\"丽江\",\"临沧\",\"怒江傈僳族自治州\",\"普洱\",\"曲靖\",\"西双版纳傣族自治州\",\"玉溪\",\"昭通\",\"文山壮族苗族自治州\"]},\n" +
            "{\"province\":\"贵州省\",\"citys\":[\"安顺\",\"毕节\",\"贵阳\",\"六盘水\",\"黔东南苗族侗族自治州\",\"黔南布依族苗族自治州\",\"黔西南布依族苗族自治州\",\"铜仁\",\"遵义\"]},\n" +
            "{\"province\":\"甘肃省\",\"citys\":[\"白银\",\"定西\",\"甘南藏族自治州\",\"嘉峪关\",\"金昌\",\"酒泉\",\"兰州\",\"临夏回族自治州\",\"陇南\",\"平凉\",\"庆阳\",\"天水\",\"武威\",\"张掖\"]},\n" +
            "{\"province\":\"内蒙古省\",\"citys\":[\"阿拉善盟\",\"巴彦淖尔\",\"包头\",\"赤峰\",\"鄂尔多斯\",\"呼和浩特\",\"呼伦贝尔\",\"通辽\",\"乌海\",\"乌兰察布\",\"锡林郭勒盟\",\"兴安盟\"]},\n" +
            "{\"province\":\"宁夏省\",\"citys\":[\"固原\",\"石嘴山\",\"吴忠\",\"银川\",\"中卫\"]},\n" +
            "{\"province\":\"西藏省\",\"citys\":[\"阿里地区\",\"昌都地区\",\"拉萨\",\"林芝地区\",\"那曲地区\",\"日喀则地区\",\"山南地区\"]},\n" +
            "{\"province\":\"青海省\",\"citys\":[\"果洛藏族自治州\",\"海北藏族自治州\",\"海东\",\"海南藏族自治州\",\"海西蒙古族藏族自治州\",\"黄南藏族自治州\",\"西宁\",\"玉树藏族自治州\"]}]";

    /**
     * Parsing here means the list has rows before any setData call; a malformed CITYDATA would
     * make fastjson throw from the constructor.
     */
    public SelectProvinceAdapter(Activity activity) {
        mActivity = activity;
        mInflater = LayoutInflater.from(activity);
        mDatas = JSON.parseArray(CITYDATA, ProvinceData.class);
    }

    /**
     * Replaces the whole list and redraws every row; passing null is allowed and makes the list
     * show nothing.
     */
    public void setData(List<ProvinceData> list) {
        mDatas = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The null guard keeps RecyclerView from failing after setData(null), and it then requests
        // no rows, so onBindViewHolder never reads a null list.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot is required, because RecyclerView adds the returned view
        // to the parent itself.
        View view = mInflater.inflate(R.layout.item_selectcity, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        // Declared final so the click listener below can capture it; the listener is set again on
        // every bind, so a recycled row always opens the province now shown in it.
        final ProvinceData itemData = mDatas.get(position);
        vh.tv.setText(itemData.getProvince());
        vh.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked row view is passed on as the anchor the popup is shown against.
                showPopwindow(v, itemData.getProvince(), itemData.getCitys());
            }
        });

    }

    private void showPopwindow(View v, String province, List<String> list) {
        // The popup's context comes from the first clicked view, which belongs to the same
        // activity held in mActivity.
        if (mPopWindow == null) {
            mPopWindow = new PopSelectCity(v.getContext(),
                    new PopSelectCity.OnCitySelectListener() {
                        @Override
                        public void onSelected(String cityName) {
                            // A picked city "X" is posted as "X市" with tag "e-selectCity", so only
                            // subscribers registered for that tag receive it.
                            EventBus.getDefault().post(cityName + "市", "e-selectCity");
                            mPopWindow.dismiss();
                            // Runs after the post, so the selection event is sent before the
                            // screen closes.
                            mActivity.finish();
                        }
                    });
        }
        // Refilling on every call is what lets the single reused popup show the cities of
        // whichever province was tapped last.
        mPopWindow.setData(province, list);
        mPopWindow.show(v);
    }

    /**
     * Inner, non-static class, so each holder keeps a reference to its adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The whole row, which takes the click listener so a tap anywhere on it opens the popup.
         */
        View contentView;
        TextView tv;

        public ViewHolder(View itemView) {
            super(itemView);
            contentView = itemView;
            tv = (TextView) itemView.findViewById(R.id.tv_item_selectcity);
        }
    }
}
