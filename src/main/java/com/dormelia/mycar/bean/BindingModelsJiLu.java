/*
 * Holds one car record as plain fields with getters and setters, and renders itself as JSON in
 * toString. The fields keep capitalized names while the accessors use camel case. InsuranceComID
 * is the one id held as an int; the others are strings. The driving-licence flag has two setters
 * writing the same field, and the default-car flag is read through getIsDefaultCar, so code
 * matching accessor names must use those exact forms.
 */
package com.dormelia.mycar.bean;

import java.io.Serializable;

/**
 * One of the member's cars, as GetMyBreed lists it and SaveMyBreed stores it. This is the base of
 * VehicleBean: CarMgr hands out VehicleBean objects, and the older screens keep them in
 * BindingModelsJiLu fields, so every member of a car is declared here.
 */
public class BindingModelsJiLu implements Serializable {

    /**
     * Fixed at 1, so Java serialization keeps accepting stored or passed copies after compatible
     * changes to the fields; changing it makes older copies unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String Pid;
    private String BrandId;
    private String BrandName;
    private String AutoSeries;
    private String AutoSeriesName;
    private String BreedId;
    private String BreedIdName;
    private String Image;  // brand logo URL
    private String LicenseNumber;  // plate, e.g. "粤B12345"
    private String CitySpell;  // plate area code used by the violation query
    private String Vin;
    private String EngineNumber;
    private String Owner;
    private String EnterpriseLegal;
    private int CarType;  // 0 not set, 1 private, 2 company
    private int AutoPowerType;
    private String AutoPowerTypeName;
    private int OilIndicator;
    private String OilIndicatorName;
    /**
     * The only id held as an int, so it reads 0 when unset, while the String ids read null.
     */
    private int InsuranceComID;
    private String InsuranceComName;
    /**
     * Plain text in the noted form; parse it before comparing or calculating with dates.
     */
    private String InsuranceExpirationDate;  // yyyy-MM-dd
    /**
     * A primitive, so a record without this value counts as not the default car.
     */
    private boolean IsDefaultCar;
    private boolean BindDriving;  // driving licence bound to this car
    /**
     * IDCard, Mobile and DriverLicenseCode are plain strings, and toString prints them along with
     * every other field, so printing or logging the car writes them out.
     */
    private String IDCard;
    private String Mobile;
    private String DriverLicenseCode;

    public String getPid() {
        return Pid;
    }

    public void setPid(String pid) {
        this.Pid = pid;
    }

    public String getBrandId() {
        return BrandId;
    }

    public void setBrandId(String brandId) {
        this.BrandId = brandId;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        this.BrandName = brandName;
    }

    public String getAutoSeries() {
        return AutoSeries;
    }

    public void setAutoSeries(String autoSeries) {
        this.AutoSeries = autoSeries;
    }

    public String getAutoSeriesName() {
        return AutoSeriesName;
    }

    public void setAutoSeriesName(String autoSeriesName) {
        this.AutoSeriesName = autoSeriesName;
    }

    public String getBreedId() {
        return BreedId;
    }

    public void setBreedId(String breedId) {
        this.BreedId = breedId;
    }

    public String getBreedIdName() {
        return BreedIdName;
    }

    public void setBreedIdName(String breedIdName) {
        this.BreedIdName = breedIdName;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        this.Image = image;
    }

    public String getLicenseNumber() {
        return LicenseNumber;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.LicenseNumber = licenseNumber;
    }

    public String getCitySpell() {
        return CitySpell;
    }

    public void setCitySpell(String citySpell) {
        this.CitySpell = citySpell;
    }

    public String getVin() {
        return Vin;
    }

    public void setVin(String vin) {
        this.Vin = vin;
    }

    public String getEngineNumber() {
        return EngineNumber;
    }

    public void setEngineNumber(String engineNumber) {
        this.EngineNumber = engineNumber;
    }

    public String getOwner() {
        return Owner;
    }

    public void setOwner(String owner) {
        this.Owner = owner;
    }

    public String getEnterpriseLegal() {
        return EnterpriseLegal;
    }

    public void setEnterpriseLegal(String enterpriseLegal) {
        this.EnterpriseLegal = enterpriseLegal;
    }

    /**
     * Nothing here rejects values outside the range in the field note.
     */
    public int getCarType() {
        return CarType;
    }

    public void setCarType(int carType) {
        this.CarType = carType;
    }

    public int getAutoPowerType() {
        return AutoPowerType;
    }

    public void setAutoPowerType(int autoPowerType) {
        this.AutoPowerType = autoPowerType;
    }

    public String getAutoPowerTypeName() {
        return AutoPowerTypeName;
    }

    public void setAutoPowerTypeName(String autoPowerTypeName) {
        this.AutoPowerTypeName = autoPowerTypeName;
    }

    public int getOilIndicator() {
        return OilIndicator;
    }

    public void setOilIndicator(int oilIndicator) {
        this.OilIndicator = oilIndicator;
    }

    public String getOilIndicatorName() {
        return OilIndicatorName;
    }

    public void setOilIndicatorName(String oilIndicatorName) {
        this.OilIndicatorName = oilIndicatorName;
    }

    public int getInsuranceComID() {
        return InsuranceComID;
    }

    public void setInsuranceComID(int insuranceComID) {
        this.InsuranceComID = insuranceComID;
    }

    public String getInsuranceComName() {
        return InsuranceComName;
    }

    public void setInsuranceComName(String insuranceComName) {
        this.InsuranceComName = insuranceComName;
    }

    public String getInsuranceExpirationDate() {
        return InsuranceExpirationDate;
    }

    public void setInsuranceExpirationDate(String insuranceExpirationDate) {
        this.InsuranceExpirationDate = insuranceExpirationDate;
    }

    /**
     * A get prefix on a boolean, naming the bean property isDefaultCar.
     */
    public boolean getIsDefaultCar() {
        return IsDefaultCar;
    }

    public void setIsDefaultCar(boolean isDefaultCar) {
        this.IsDefaultCar = isDefaultCar;
    }

    public boolean isBindDriving() {
        return BindDriving;
    }

    public void setBindDriving(boolean bindDriving) {
        this.BindDriving = bindDriving;
    }

    /**
     * Writes the same field as setBindDriving, so either name sets the flag.
     */
    public void setIsBindDriving(boolean bindDriving) {
        this.BindDriving = bindDriving;
    }

    public String getIDCard() {
        return IDCard;
    }

    public void setIDCard(String iDCard) {
        this.IDCard = iDCard;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        this.Mobile = mobile;
    }

    public String getDriverLicenseCode() {
        return DriverLicenseCode;
    }

    public void setDriverLicenseCode(String driverLicenseCode) {
        this.DriverLicenseCode = driverLicenseCode;
    }

    /** The car's fields as JSON: CarInfoActivity compares it before and after editing to spot unsaved changes. */
    @Override
    public String toString() {
        // fastjson builds this string from the getters, so a field without a getter is missing
        // from it, and an edit to such a field would not show up in a before-and-after comparison.
        return com.alibaba.fastjson.JSON.toJSONString(this);
    }
}
