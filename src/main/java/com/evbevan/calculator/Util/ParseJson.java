/*
 * Reports "0" only for text that parses as a JSON object whose status value reads "0". Null, empty
 * or unparsable text, a missing status key, or any other status gives "1".
 */
package com.evbevan.calculator.Util;

import org.json.JSONObject;

public class ParseJson {

    /**
     * 检查返回结果，然后返回是否正常
     */
    public static String checkResult(String json)
    {
        if(json == null || "".equals(json)){
            return "1";
        }
        String bresult=null;
        try{
            JSONObject jsonObject = new JSONObject(json);
            if(jsonObject.getString("status").equals("0")){
                bresult = "0";
            }
            else{
            	bresult = "1";
            }
        }catch(Exception ex){
            System.out.println("请求数据失败,具体原因--->"+ex.getMessage());
            bresult = "1"; //返回失败
        }
        return bresult;
    }
}
