package com.dormelia.app;

import com.dormelia.AppTestCase;
import com.dormelia.utils.dataMgr.SercodeMgr;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** The city code rule the home weather and searches rest on (the assets' city list, loaded at start). */
public class CityCodeTest extends AppTestCase {

    @Test
    public void aCityNameOrANameContainingItGivesItsCodeAndAnUnknownOneTheDefault() throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return SercodeMgr.isSave(app());
            }
        }, 60000);
        assertEquals("440100", LbsMgr.getCityCode(app(), "广州"));
        assertEquals("310100", LbsMgr.getCityCode(app(), "上海市"));
        assertEquals("440300", LbsMgr.getCityCode(app(), "乌鲁木齐市"));
    }
}
