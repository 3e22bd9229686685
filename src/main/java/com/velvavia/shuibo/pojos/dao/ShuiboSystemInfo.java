/*
 * Maps a row of shuibo_system_info, a setting held as a key string and a value string, with
 * accessors generated by Lombok.
 */
package com.velvavia.shuibo.pojos.dao;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.velvavia.util.pojos.DaoBase;
import lombok.Data;

@Data
@TableName("shuibo_system_info")
public class ShuiboSystemInfo extends DaoBase {

    @TableField("system_key")
    private String systemKey;

    @TableField("system_value")
    private String systemValue;
}
