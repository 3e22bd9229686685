/*
 * MyBatis-Plus service over core_config_system that reads rows by key through getById.
 */
package com.velvavia.web.service;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.velvavia.web.mapper.CoreConfigSystemMapper;
import com.velvavia.web.pojos.dao.CoreConfigSystem;

import org.springframework.stereotype.Service;

/**
 * 系统配置
 */
@Service
public class CoreConfigService extends ServiceImpl<CoreConfigSystemMapper, CoreConfigSystem> {

    /**
     * 取配置，不存在时以 value 新建
     */
    public CoreConfigSystem getTextOrCreate(String key, String value) {
        // A first call (siteName, A) inserts and returns A; a later call (siteName, B) returns the
        // stored A, since value is used only on insert.
        CoreConfigSystem byId = getById(key);
        if (byId == null) {
            byId = new CoreConfigSystem();
            byId.setConfigVal(value);
            byId.setConfigKey(key);
            byId.setId(key);
            save(byId);
        }
        return byId;
    }
}
