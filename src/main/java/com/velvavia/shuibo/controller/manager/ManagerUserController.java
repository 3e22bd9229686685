/*
 * Returns a user's profile at /manager/user/info by passing the id from the request's TokenBean to
 * ShuiboUserService.userInfo.
 */
package com.velvavia.shuibo.controller.manager;

import com.velvavia.shuibo.pojos.vo.UserInfoVo;
import com.velvavia.shuibo.service.ShuiboUserService;
import com.velvavia.util.pojos.ApiResp;
import com.velvavia.util.pojos.TokenBean;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/manager/user")
public class ManagerUserController {
    private final ShuiboUserService shuiboUserService;

    public ManagerUserController(ShuiboUserService shuiboUserService) {
        this.shuiboUserService = shuiboUserService;
    }

    @GetMapping("/info")
    public ApiResp<UserInfoVo> userInfo(TokenBean bean) {
        // The bean carries neither @Valid nor @RequestBody. Its id alone decides which user's info
        // the service loads.
        return ApiResp.respOK(shuiboUserService.userInfo(bean.getId()));
    }
}
