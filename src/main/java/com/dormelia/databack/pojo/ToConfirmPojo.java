/*
 * Serializable data holder for an order-confirmation view, nested four levels deep: the top object
 * carries three float amounts, two flags and a list of ItemShop groups; each ItemShop carries its
 * own products, coupon, voucher list and amounts; each ItemProduct carries freight options as
 * Freight objects. Nothing here computes totals or checks that levels agree; every value is stored
 * exactly as set. The only logic is in ItemProduct.setFreightinfo, which also picks the first
 * freight option as defaultFreight, so freight options should go through that setter rather than
 * the field.
 */
package com.dormelia.databack.pojo;

import com.dormelia.module.coupon.bean.CouponBean;
import com.dormelia.module.pay.CardVoucher;

import java.io.Serializable;
import java.util.List;

/**
 * Root of the ItemShop, ItemProduct, Freight nesting; all four types are Serializable, so one
 * writeObject of this root also writes every nested shop, product and freight reachable from it.
 */
public class ToConfirmPojo implements Serializable{

    /**
     * Fixed stream identifier; changing it makes objects serialized with the old value fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 6971362381048199084L;

    /**
     * The three amounts are independent floats: no code here keeps feeall equal to feeitems plus
     * feefreight, so whoever fills this object must keep them consistent.
     */
    private float feeitems;

    private float feefreight;

    private float feeall;

    private boolean ishavedproduct;

    private boolean ishavedservice;

    /**
     * Per-shop groups; null until setList is called, so readers should check for null before
     * iterating.
     */
    private List<ItemShop> list;

    public float getFeeitems() {
        return feeitems;
    }

    public void setFeeitems(float feeitems) {
        this.feeitems = feeitems;
    }

    public float getFeefreight() {
        return feefreight;
    }

    public void setFeefreight(float feefreight) {
        this.feefreight = feefreight;
    }

    public float getFeeall() {
        return feeall;
    }

    public void setFeeall(float feeall) {
        this.feeall = feeall;
    }

    public boolean isIshavedproduct() {
        return ishavedproduct;
    }

    public void setIshavedproduct(boolean ishavedproduct) {
        this.ishavedproduct = ishavedproduct;
    }

    public boolean isIshavedservice() {
        return ishavedservice;
    }

    public void setIshavedservice(boolean ishavedservice) {
        this.ishavedservice = ishavedservice;
    }

    public List<ItemShop> getList() {
        return list;
    }

    public void setList(List<ItemShop> list) {
        this.list = list;
    }

    /**
     * Static nested, so it can be created without a ToConfirmPojo; most fields are
     * package-private, but coupon and couponAmount are public and can be written directly without
     * the setters.
     */
    public static class ItemShop implements Serializable{

        String shopid;

        String shopname;

        boolean ismerchant;

        float price;

        List<ItemProduct> list;

        public CouponBean.CouponChildBean coupon;

        /**
         * Held as double while the other amounts in this class are float, so mixing them in
         * arithmetic widens to double.
         */
        public double couponAmount;

        float amount;

        List<CardVoucher> redPackageList;

        long voucherId;

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public double getCouponAmount() {
            return couponAmount;
        }

        public void setCouponAmount(double couponAmount) {
            this.couponAmount = couponAmount;
        }

        public float getAmount() {
            return amount;
        }

        public void setAmount(float amount) {
            this.amount = amount;
        }

        /**
         * Reads the same field as isIsmerchant; there is only one setter, setIsmerchant, for both.
         */
        public boolean ismerchant() {
            return ismerchant;
        }

        public List<CardVoucher> getRedPackageList() {
            return redPackageList;
        }

        public void setRedPackageList(List<CardVoucher> redPackageList) {
            this.redPackageList = redPackageList;
        }

        public long getVoucherId() {
            return voucherId;
        }

        public void setVoucherId(long voucherId) {
            this.voucherId = voucherId;
        }

        public String getShopid() {
            return shopid;
        }

        public void setShopid(String shopid) {
            this.shopid = shopid;
        }

        public String getShopname() {
            return shopname;
        }

        public void setShopname(String shopname) {
            this.shopname = shopname;
        }

        public boolean isIsmerchant() {
            return ismerchant;
        }

        public void setIsmerchant(boolean ismerchant) {
            this.ismerchant = ismerchant;
        }

        public List<ItemProduct> getList() {
            return list;
        }

        public void setList(List<ItemProduct> list) {
            this.list = list;
        }

        public CouponBean.CouponChildBean getCoupon() {
            return coupon;
        }

        public void setCoupon(CouponBean.CouponChildBean coupon) {
            this.coupon = coupon;
        }

        /**
         * Static nested inside ItemShop; constructed as new ToConfirmPojo.ItemShop.ItemProduct()
         * with no enclosing instance needed.
         */
        public static class ItemProduct implements Serializable{

            String pid;

            String proid;

            String proname;

            String prothumb;

            String prosaleattrsids;

            String prosaleattrs;

            String serviceid;

            float price;

            float total;

            int count;

            boolean available;

            List<Freight> freightinfo;

            /**
             * Public and normally filled by setFreightinfo with the first freight option; a direct
             * write to freightinfo or defaultFreight skips that link.
             */
            public Freight defaultFreight;

            public String getPid() {
                return pid;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public String getProid() {
                return proid;
            }

            public void setProid(String proid) {
                this.proid = proid;
            }

            public String getProname() {
                return proname;
            }

            public void setProname(String proname) {
                this.proname = proname;
            }

            public String getProthumb() {
                return prothumb;
            }

            public void setProthumb(String prothumb) {
                this.prothumb = prothumb;
            }

            public String getProsaleattrsids() {
                return prosaleattrsids;
            }

            public void setProsaleattrsids(String prosaleattrsids) {
                this.prosaleattrsids = prosaleattrsids;
            }

            public String getProsaleattrs() {
                return prosaleattrs;
            }

            public void setProsaleattrs(String prosaleattrs) {
                this.prosaleattrs = prosaleattrs;
            }

            public String getServiceid() {
                return serviceid;
            }

            public void setServiceid(String serviceid) {
                this.serviceid = serviceid;
            }

            public float getPrice() {
                return price;
            }

            public void setPrice(float price) {
                this.price = price;
            }

            public float getTotal() {
                return total;
            }

            public void setTotal(float total) {
                this.total = total;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public boolean isAvailable() {
                return available;
            }

            public void setAvailable(boolean available) {
                this.available = available;
            }

            public List<Freight> getFreightinfo() {
                return freightinfo;
            }

            public void setFreightinfo(List<Freight> freightinfo) {
                // Only a non-null, non-empty list replaces defaultFreight. Example:
                // setFreightinfo([a, b]) makes defaultFreight a; a later setFreightinfo(emptyList)
                // or setFreightinfo(null) stores the new list but leaves defaultFreight as a.
                if (freightinfo != null && freightinfo.size() > 0) {
                    defaultFreight = freightinfo.get(0);
                }
                // Stores the caller's list reference as given, so later changes to that list show
                // up here, though they do not update defaultFreight.
                this.freightinfo = freightinfo;
            }

            /**
             * Inner (non-static) class, so each Freight is tied to an ItemProduct and must be
             * created as product.new Freight(); serializing a Freight also writes its enclosing
             * ItemProduct.
             */
            public class Freight implements Serializable{

                String freightid;

                String name;

                int freightcalculatetype;

                String beginarea;

                String endarea;

                int freighttype;

                float calculatedfreightfee;

                int[] deliverydays;

                /**
                 * Returns the stored array itself, so a caller that changes its elements changes
                 * this object's data.
                 */
                public int[] getDeliverydays() {
                    return deliverydays;
                }

                public void setDeliverydays(int[] deliverydays) {
                    this.deliverydays = deliverydays;
                }

                public String getFreightid() {
                    return freightid;
                }

                public void setFreightid(String freightid) {
                    this.freightid = freightid;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getFreightcalculatetype() {
                    return freightcalculatetype;
                }

                public void setFreightcalculatetype(int freightcalculatetype) {
                    this.freightcalculatetype = freightcalculatetype;
                }

                public String getBeginarea() {
                    return beginarea;
                }

                public void setBeginarea(String beginarea) {
                    this.beginarea = beginarea;
                }

                public String getEndarea() {
                    return endarea;
                }

                public void setEndarea(String endarea) {
                    this.endarea = endarea;
                }

                public int getFreighttype() {
                    return freighttype;
                }

                public void setFreighttype(int freighttype) {
                    this.freighttype = freighttype;
                }

                public float getCalculatedfreightfee() {
                    return calculatedfreightfee;
                }

                public void setCalculatedfreightfee(float calculatedfreightfee) {
                    this.calculatedfreightfee = calculatedfreightfee;
                }
            }

        }

    }

}
