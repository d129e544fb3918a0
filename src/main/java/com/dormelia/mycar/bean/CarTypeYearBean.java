/*
 * Groups the car models of one year: a year string, a count string and a list of CarTypeBean
 * entries, each holding an id and a name. Count is stored as given and is never derived from the
 * list size, so the two can differ.
 */
package com.dormelia.mycar.bean;

import java.util.List;

public class CarTypeYearBean {

    private String Year;
    private String Count;

    private List<CarTypeBean> BreedEntityList;

    public String getYear() {
        return Year;
    }

    public void setYear(String year) {
        Year = year;
    }

    public String getCount() {
        return Count;
    }

    public void setCount(String count) {
        Count = count;
    }

    public List<CarTypeBean> getBreedEntityList() {
        return BreedEntityList;
    }

    public void setBreedEntityList(List<CarTypeBean> breedEntityList) {
        BreedEntityList = breedEntityList;
    }

    /**
     * This is a non-static inner class, so each instance needs an enclosing CarTypeYearBean in
     * order to be created.
     */
    public class CarTypeBean {

        // # 车型型号Id
        private String BreedId;
        // # 车型名称
        private String BreedName;

        public String getBreedId() {
            return BreedId;
        }

        public void setBreedId(String breedId) {
            BreedId = breedId;
        }

        public String getBreedName() {
            return BreedName;
        }

        public void setBreedName(String breedName) {
            BreedName = breedName;
        }
    }
}
