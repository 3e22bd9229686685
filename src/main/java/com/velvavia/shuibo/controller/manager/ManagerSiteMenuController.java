/*
 * Serves admin endpoints for site menus under /manager/site, treating menus as parents with
 * children. The root page lists rows with no parent, and children/page lists rows whose parentId
 * equals the requested id. Both paged listings use the same name filter, deletion flag and
 * ordering. Tree, edit, delete and detail pass through to ShuiboSiteMenuService.
 */
package com.velvavia.shuibo.controller.manager;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.velvavia.shuibo.config.mybatis.TLambdaQueryWrapper;
import com.velvavia.shuibo.pojos.dao.ShuiboSiteMenu;
import com.velvavia.shuibo.pojos.dto.IdPageDTO;
import com.velvavia.shuibo.service.ShuiboSiteMenuService;
import com.velvavia.util.pojos.ApiResp;
import com.velvavia.util.pojos.IdDTO;
import com.velvavia.util.pojos.PageDTO;

import java.util.List;

import javax.validation.Valid;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/manager/site")
public class ManagerSiteMenuController {
    private final ShuiboSiteMenuService shuiboSiteMenuService;

    public ManagerSiteMenuController(ShuiboSiteMenuService shuiboSiteMenuService) {
        this.shuiboSiteMenuService = shuiboSiteMenuService;
    }

    @GetMapping("/page")
    public ApiResp<List<ShuiboSiteMenu>> page(@Valid PageDTO param) {
        // isNull on parentId limits this page to root menus, so children are reached only through
        // children/page. Rows sort by the sort field ascending, and ties fall back to the newest
        // creation time.
        Page<ShuiboSiteMenu> page = shuiboSiteMenuService.page(
                param.pageObj(),
                new TLambdaQueryWrapper<ShuiboSiteMenu>()
                        .likeColumns(param, ShuiboSiteMenu::getName)
                        .eq(ShuiboSiteMenu::getIsDeleted, 0)
                        .isNull(ShuiboSiteMenu::getParentId)
                        .orderByAsc(ShuiboSiteMenu::getSort)
                        .orderByDesc(ShuiboSiteMenu::getCreateTime));
        return ApiResp.respOK(page.getRecords(), page.getTotal());
    }

    @GetMapping("/tree")
    public ApiResp<List<ShuiboSiteMenu>> getMenuTree() {
        // The service builds the whole tree, with no paging, search term or deletion filter taken
        // from the request here.
        return ApiResp.respOK(shuiboSiteMenuService.getMenuTree());
    }

    @PostMapping("/edit")
    public ApiResp<String> edit(@RequestBody @Valid ShuiboSiteMenu param) {
        shuiboSiteMenuService.edit(param);
        return ApiResp.respOK("");
    }

    @PostMapping("/delete")
    public ApiResp<String> delete(@RequestBody @Valid IdDTO param) {
        shuiboSiteMenuService.delete(param.getId());
        return ApiResp.respOK("");
    }

    @GetMapping("/detail")
    public ApiResp<List<ShuiboSiteMenu>> detail(@Valid IdDTO param) {
        // Detail yields a list of menus rather than a single record, so callers must handle the
        // list shape.
        return ApiResp.respOK(shuiboSiteMenuService.detail(param.getId()));
    }

    @GetMapping("/children/page")
    public ApiResp<List<ShuiboSiteMenu>> childrenPage(@Valid IdPageDTO param) {
        // Same filter and order as the root page, but eq on parentId selects only the direct
        // children of the given menu. For example, id 5 lists menus whose parentId is 5, sorted by
        // sort and then by newest first.
        Page<ShuiboSiteMenu> page = shuiboSiteMenuService.page(
                param.pageObj(),
                new TLambdaQueryWrapper<ShuiboSiteMenu>()
                        .likeColumns(param, ShuiboSiteMenu::getName)
                        .eq(ShuiboSiteMenu::getIsDeleted, 0)
                        .eq(ShuiboSiteMenu::getParentId, param.getId())
                        .orderByAsc(ShuiboSiteMenu::getSort)
                        .orderByDesc(ShuiboSiteMenu::getCreateTime));
        return ApiResp.respOK(page.getRecords(), page.getTotal());
    }
}
