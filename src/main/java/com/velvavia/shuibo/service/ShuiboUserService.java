/*
 * Loads a user by id and returns it as a UserInfoVo.
 */
package com.velvavia.shuibo.service;

import cn.hutool.core.bean.BeanUtil;

import com.velvavia.shuibo.mapper.ShuiboUserMapper;
import com.velvavia.shuibo.pojos.dao.ShuiboUser;
import com.velvavia.shuibo.pojos.vo.UserInfoVo;
import com.velvavia.util.service.TsServiceBase;

import org.springframework.stereotype.Service;

@Service
public class ShuiboUserService extends TsServiceBase<ShuiboUserMapper, ShuiboUser> {

    public UserInfoVo userInfo(String id) {
        ShuiboUser user = getById(id);
        // BeanUtil copies properties that share a name across both types, so user columns without
        // a matching UserInfoVo property are left out of the result.
        return BeanUtil.copyProperties(user, UserInfoVo.class);
    }
}
