/*
 * Exposes the site menu to the portal: the whole tree and a per-id detail come from the menu
 * service, and the direct children of a parent are queried here. It also reads and edits one
 * shared portal configuration row under key portal_config. Reading it needs no login check, while
 * editing requires a non-empty token id.
 */
package com.velvavia.shuibo.controller.portal;

import cn.hutool.core.lang.Validator;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.velvavia.annotation.token.TokenIgnore;
import com.velvavia.shuibo.pojos.dao.ShuiboSiteMenu;
import com.velvavia.shuibo.service.ShuiboSiteMenuService;
import com.velvavia.util.pojos.ApiResp;
import com.velvavia.util.pojos.IdDTO;
import com.velvavia.util.pojos.TokenBean;
import com.velvavia.web.pojos.dao.CoreConfigSystem;
import com.velvavia.web.service.CoreConfigService;

import java.util.List;

import javax.validation.Valid;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 门户网站菜单控制器
 * 用于：获取网站菜单(父子关系)
 */
@RestController
@RequestMapping("/portal/site")
@TokenIgnore
public class PortalSiteMenuController {

    private final ShuiboSiteMenuService shuiboSiteMenuService;
    private final CoreConfigService coreConfigService;

    public PortalSiteMenuController(ShuiboSiteMenuService shuiboSiteMenuService, CoreConfigService coreConfigService) {
        this.shuiboSiteMenuService = shuiboSiteMenuService;
        this.coreConfigService = coreConfigService;
    }

    /**
     * 获取网站菜单详情-全部
     */
    @GetMapping("/tree")
    public ApiResp<List<ShuiboSiteMenu>> getMenuTree() {
        return ApiResp.respOK(shuiboSiteMenuService.getMenuTree());
    }

    /**
     * 获取网站菜单详情-指定
     */
    @GetMapping("/detail")
    public ApiResp<List<ShuiboSiteMenu>> getMenuDetail(@Valid IdDTO dto) {
        return ApiResp.respOK(shuiboSiteMenuService.detail(dto.getId()));
    }

    /**
     * 网站统一配置
     *
     * @return 查询配置对象
     */
    @GetMapping("/config")
    public ApiResp<CoreConfigSystem> config() {
        return ApiResp.respOK(coreConfigService.getTextOrCreate("portal_config", ""));
    }

    /**
     * 网站统一配置-更新，需要登录
     */
    @PostMapping("/config/edit")
    public ApiResp<String> configEdit(@RequestBody CoreConfigSystem coreConfigSystem, TokenBean tokenBean) {
        // Hutool's Validator throws a validation exception with the given message when the token
        // id is null or empty, so nothing is written for a caller without an id.
        Validator.validateNotEmpty(tokenBean.getId(), "请先登录");
        // Only configVal is copied from the request body; its id, key, remark and other fields are
        // ignored, so the update always targets the row fetched for portal_config.
        CoreConfigSystem portalConfig = coreConfigService.getTextOrCreate("portal_config", "");
        portalConfig.setConfigVal(coreConfigSystem.getConfigVal());
        coreConfigService.updateById(portalConfig);
        return ApiResp.respOK("");
    }

    /**
     * 获取子菜单列表
     */
    @GetMapping("/children/list")
    public ApiResp<List<ShuiboSiteMenu>> childrenPage(@Valid IdDTO dto) {
        // Children are rows whose parentId equals the given id and whose isDeleted is 0;
        // visibility is not filtered. Order is sort ascending, with the newest createTime first
        // among equal sort values.
        List<ShuiboSiteMenu> list = shuiboSiteMenuService.list(new LambdaQueryWrapper<ShuiboSiteMenu>()
                .eq(ShuiboSiteMenu::getIsDeleted, 0)
                .eq(ShuiboSiteMenu::getParentId, dto.getId())
                .orderByAsc(ShuiboSiteMenu::getSort)
                .orderByDesc(ShuiboSiteMenu::getCreateTime));
        return ApiResp.respOK(list, list.size());
    }


}
