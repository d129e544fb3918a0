// Stand-in for the maker's library com.idroid: bottom dialog picking province / city / district on three linked wheels from a small built-in area list (GB/T 2260 codes).
package com.idroid.wheelwidget.addresswheel;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.idroid.wheelview.OnWheelChangedListener;
import com.idroid.wheelview.WheelView;
import com.idroid.wheelview.adapters.ArrayWheelAdapter;

public class AddressWheelDialog {

    /**
     * Provinces, each "name|code" followed by its cities; a city is "name|code:district|code,...".
     */
    private static final String[][] AREAS = {
            {"北京市|110000", "北京市|110100:东城区|110101,西城区|110102,朝阳区|110105,丰台区|110106,海淀区|110108"},
            {"上海市|310000", "上海市|310100:黄浦区|310101,徐汇区|310104,长宁区|310105,静安区|310106,浦东新区|310115"},
            {"广东省|440000",
                    "广州市|440100:荔湾区|440103,越秀区|440104,海珠区|440105,天河区|440106,白云区|440111",
                    "深圳市|440300:罗湖区|440303,福田区|440304,南山区|440305,宝安区|440306,龙岗区|440307"},
            {"江苏省|320000",
                    "南京市|320100:玄武区|320102,秦淮区|320104,建邺区|320105,鼓楼区|320106",
                    "苏州市|320500:虎丘区|320505,吴中区|320506,相城区|320507,姑苏区|320508"},
            {"浙江省|330000", "杭州市|330100:上城区|330102,拱墅区|330105,西湖区|330106,滨江区|330108"},
            {"四川省|510000", "成都市|510100:锦江区|510104,青羊区|510105,金牛区|510106,武侯区|510107,成华区|510108"},
    };

    private final Context mContext;
    private final ICommand mCommand;
    private WheelView mProvinceWheel;
    private WheelView mCityWheel;
    private WheelView mDistrictWheel;

    private AddressWheelDialog(Context context, ICommand command) {
        mContext = context;
        mCommand = command;
    }

    public static AddressWheelDialog getInstance(Context context, ICommand command) {
        return new AddressWheelDialog(context, command);
    }

    /** Builds and shows the picker; "确定" hands "省>市>区" and the district's code to the command. */
    public Dialog showDialog() {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = mContext.getResources().getDisplayMetrics().density;
        int pad = (int) (14 * density);

        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(mContext);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = text("取消", 0xFF999999, pad);
        TextView title = text("选择地区", 0xFF333333, pad);
        title.setGravity(Gravity.CENTER);
        TextView ok = text("确定", 0xFFFF8026, pad);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(mContext);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        mProvinceWheel = new WheelView(mContext);
        mCityWheel = new WheelView(mContext);
        mDistrictWheel = new WheelView(mContext);
        wheels.addView(mProvinceWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(mCityWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(mDistrictWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(wheels);

        String[] provinces = new String[AREAS.length];
        for (int i = 0; i < AREAS.length; i++) {
            provinces[i] = name(AREAS[i][0]);
        }
        mProvinceWheel.setViewAdapter(new ArrayWheelAdapter<>(mContext, provinces));
        fillCities();
        mProvinceWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                fillCities();
            }
        });
        mCityWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                fillDistricts();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] province = AREAS[mProvinceWheel.getCurrentItem()];
                String city = province[1 + mCityWheel.getCurrentItem()];
                String district = districts(city)[mDistrictWheel.getCurrentItem()];
                String area = name(province[0]) + ">" + name(city.split(":")[0]) + ">" + name(district);
                if (mCommand != null) {
                    mCommand.cmdRunOk(dialog, area, code(district));
                } else {
                    dialog.dismiss();
                }
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
        return dialog;
    }

    private void fillCities() {
        String[] province = AREAS[mProvinceWheel.getCurrentItem()];
        String[] cities = new String[province.length - 1];
        for (int i = 1; i < province.length; i++) {
            cities[i - 1] = name(province[i].split(":")[0]);
        }
        mCityWheel.setViewAdapter(new ArrayWheelAdapter<>(mContext, cities));
        mCityWheel.setCurrentItem(0);
        fillDistricts();
    }

    private void fillDistricts() {
        String[] province = AREAS[mProvinceWheel.getCurrentItem()];
        int city = Math.min(mCityWheel.getCurrentItem(), province.length - 2);
        String[] districts = districts(province[1 + city]);
        String[] names = new String[districts.length];
        for (int i = 0; i < districts.length; i++) {
            names[i] = name(districts[i]);
        }
        mDistrictWheel.setViewAdapter(new ArrayWheelAdapter<>(mContext, names));
        mDistrictWheel.setCurrentItem(0);
    }

    private static String[] districts(String city) {
        return city.split(":")[1].split(",");
    }

    private static String name(String entry) {
        return entry.substring(0, entry.indexOf('|'));
    }

    private static String code(String entry) {
        return entry.substring(entry.indexOf('|') + 1);
    }

    private TextView text(String s, int color, int pad) {
        TextView tv = new TextView(mContext);
        tv.setText(s);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    public interface ICommand {
        /** area: "省>市>区"; areaId: the district's code. */
        void cmdRunOk(Dialog dialog, String area, String areaId);
    }
}
