/*
 * Carries the service-center data between Android components through Parcel. ServiceCenter
 * flattens its inherited code and its list of ServiceData. Each ServiceData flattens its strings,
 * its typed list of ImageUrl and its tips in one fixed order. Reading happens through each class's
 * CREATOR, which calls the Parcel constructor. Every constructor must read fields in exactly the
 * order writeToParcel wrote them, or later values shift into the wrong fields.
 */
package com.evsanix.viponetoone.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 *
 *  服务中心  佳缘管家介绍合集
 */
public class ServiceCenter  extends BaseEntity implements Parcelable {

    /**
     * Written with writeList, so each element is stored with its class name and read back through
     * that class's CREATOR.
     */
    public List<ServiceData> list=new ArrayList<>();

    /**
     * Rebuilds an instance in the same order writeToParcel used: first the inherited code, then
     * the list. A fresh list is made first because readList appends into the list it is given.
     * Passing ServiceData's class loader lets it find ServiceData.CREATOR.
     */
    protected ServiceCenter(Parcel in) {
        super.code=in.readInt();
        list=new ArrayList<>();
        in.readList(list, ServiceData.class.getClassLoader());
    }

    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Of the inherited fields only code is flattened, so msg is not carried across the parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeList(list);
    }

    /**
     * Each ServiceData in the list prints through its own toString.
     */
    @Override
    public String toString() {
        return "ServiceCenter{" +
                "code='" + code + '\'' +
                ", list=" + list +
                '}';
    }

    /**
     *
     *  佳缘简介
     */
    public static class ServiceData  implements Parcelable {
        public String address="";
        public String image_urls="";
        public List<ImageUrl> image_url=new ArrayList<>();
        public String mobile="";
        public String mobile2="";
        public String phone="";
        public String shop_id = "";
        public String shop_info = "";
        public String shop_name = "";
        public String latitude = "";
        public String longitude = "";
        public List<String> tips=new ArrayList<>();
        /**许可证图片url*/
        @SerializedName("license_url")
        public String board = "";
        /**
         * 门店级别【10：A级，20：B级， 30：C级】
         */
        @SerializedName("shop_server_level")
        public String shopLevel="";
        /**门店级别：A级*/
        public static final String SHOP_LEVEL_A="10";
        /**门店级别：B级*/
        public static final String SHOP_LEVEL_B="20";
        /**门店级别：C级*/
        public static final String SHOP_LEVEL_C="30";

        /**
         * Reads in the order writeToParcel writes: two strings, the ImageUrl list, eight more
         * strings, tips, then board and shopLevel. A list written as null comes back null from
         * createTypedArrayList or createStringArrayList, not empty.
         */
        protected ServiceData(Parcel in) {
            address = in.readString();
            image_urls = in.readString();
            // Uses ImageUrl.CREATOR directly, which matches writeTypedList, so no class name is
            // stored per element.
            image_url = in.createTypedArrayList(ImageUrl.CREATOR);
            mobile = in.readString();
            mobile2 = in.readString();
            phone = in.readString();
            shop_id = in.readString();
            shop_info = in.readString();
            shop_name = in.readString();
            latitude = in.readString();
            longitude = in.readString();
            tips = in.createStringArrayList();
            board=in.readString();
            shopLevel=in.readString();
        }


        /**
         * The field initializers leave every string and both lists empty. ServiceCenterEntity uses
         * this constructor for its default shopInfo.
         */
        public ServiceData(){
        }

        /**
         * Any field added here needs a matching read at the same position in the Parcel
         * constructor. shopLevel is a string, so compare it to the SHOP_LEVEL constants with
         * equals.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(address);
            dest.writeString(image_urls);
            dest.writeTypedList(image_url);
            dest.writeString(mobile);
            dest.writeString(mobile2);
            dest.writeString(phone);
            dest.writeString(shop_id);
            dest.writeString(shop_info);
            dest.writeString(shop_name);
            dest.writeString(latitude);
            dest.writeString(longitude);
            dest.writeStringList(tips);
            dest.writeString(board);
            dest.writeString(shopLevel);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks up this static CREATOR field to unmarshal ServiceData, including each
         * element that ServiceCenter's readList reads.
         */
        public static final Creator<ServiceData> CREATOR = new Creator<ServiceData>() {
            @Override
            public ServiceData createFromParcel(Parcel in) {
                return new ServiceData(in);
            }

            @Override
            public ServiceData[] newArray(int size) {
                return new ServiceData[size];
            }
        };

        @Override
        public String toString() {
            return "ServiceData{" +
                    "address='" + address + '\'' +
                    ", image_urls='" + image_urls + '\'' +
                    ", image_url=" + image_url +
                    ", mobile='" + mobile + '\'' +
                    ", mobile2='" + mobile2 + '\'' +
                    ", phone='" + phone + '\'' +
                    ", shop_id='" + shop_id + '\'' +
                    ", shop_info='" + shop_info + '\'' +
                    ", shop_name='" + shop_name + '\'' +
                    ", latitude='" + latitude + '\'' +
                    ", longitude='" + longitude + '\'' +
                    ", tips=" + tips +
                    '}';
        }


    }

    /**
     *
     *  门店图片
     */
    public static class ImageUrl implements Parcelable{
        /**图片地址*/
        public String url="";
        /**排序序号*/
        public int index;


        /**
         * Reads url before index, matching writeToParcel.
         */
        protected ImageUrl(Parcel in) {
            url = in.readString();
            index = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
            dest.writeInt(index);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ImageUrl> CREATOR = new Creator<ImageUrl>() {
            @Override
            public ImageUrl createFromParcel(Parcel in) {
                return new ImageUrl(in);
            }

            @Override
            public ImageUrl[] newArray(int size) {
                return new ImageUrl[size];
            }
        };

        @Override
        public String toString() {
            return "ImageUrl{" +
                    "url='" + url + '\'' +
                    ", index=" + index +
                    '}';
        }
    }

    /**
     * Entry point for unmarshalling a ServiceCenter. newArray lets Parcel build typed arrays of
     * it.
     */
    public static final Creator<ServiceCenter> CREATOR = new Creator<ServiceCenter>() {
        @Override
        public ServiceCenter createFromParcel(Parcel in) {
            return new ServiceCenter(in);
        }

        @Override
        public ServiceCenter[] newArray(int size) {
            return new ServiceCenter[size];
        }
    };


}
