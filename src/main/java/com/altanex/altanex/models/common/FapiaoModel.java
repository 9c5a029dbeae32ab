/*
 * Fapiao request data with address ids and contact and corp fields. head starts as HEAD_DEFAULT
 * and type as the XingxiFei code "1".
 */
package com.altanex.altanex.models.common;

import com.altanex.altanex.models.BaseDataModel;

public class FapiaoModel extends BaseDataModel
{

    public String addr_p;
    public String addr_c;
    public String addr_d;
    public String corp_id;
    public String name;
    public String mp;
    public String address;
    public String consistent;
    public static final String HEAD_DEFAULT ="个人";
    public String head = HEAD_DEFAULT;
    public String type = FaPiaoTypeEnum.XingxiFei.type;

    /**
     * The codes are "1" and "2"; unlike the other enums here, there is no lookup from a code back
     * to a constant.
     */
    public static enum FaPiaoTypeEnum{
        XingxiFei("1"), Wine("2");

        public String type;
        FaPiaoTypeEnum(String type){
            this.type = type;
        }
    }

}
