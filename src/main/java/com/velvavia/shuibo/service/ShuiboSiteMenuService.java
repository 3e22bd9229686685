/*
 * Serves site menus kept as rows with a deleted flag: it reads rows whose flag is 0, links them
 * into parent/child trees in memory and sorts each level by its sort value. getMenuTree and detail
 * both pass their rows through buildMenuTree, which fills the children list of each passed entity
 * and returns only the roots. Deleting sets the flag to 1, which keeps the row out of both
 * deleted=0 queries below.
 */
package com.velvavia.shuibo.service;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.velvavia.shuibo.mapper.ShuiboSiteMenuMapper;
import com.velvavia.shuibo.pojos.dao.ShuiboSiteMenu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * (ShuiboSiteMenu)表服务实现类
 *
 */
@Service
public class ShuiboSiteMenuService extends ServiceImpl<ShuiboSiteMenuMapper, ShuiboSiteMenu> {

    public List<ShuiboSiteMenu> getMenuTree() {
        List<ShuiboSiteMenu> list = list(
                new LambdaQueryWrapper<ShuiboSiteMenu>()
                        .eq(ShuiboSiteMenu::getIsDeleted, 0)
        );
        if (list.isEmpty()) {
            // Callers get null, not an empty list, when no live menu exists.
            return null;
        } else {
            return buildMenuTree(list);
        }
    }

    public void edit(ShuiboSiteMenu menu) {
        saveOrUpdate(menu);
    }

    public void delete(String id) {
        ShuiboSiteMenu menu = getById(id);
        // Soft delete only: the row stays, and its children keep their own flag, so they can no
        // longer hang under it in getMenuTree.
        menu.setIsDeleted(1);
        updateById(menu);
    }

    public List<ShuiboSiteMenu> detail(String id) {
        ShuiboSiteMenu menu = getById(id);
        if (menu == null) {
            return null;
        } else {
            List<ShuiboSiteMenu> list = list(new LambdaQueryWrapper<ShuiboSiteMenu>()
                    .eq(ShuiboSiteMenu::getIsDeleted, 0)
                    .eq(ShuiboSiteMenu::getParentId, id));
            // The requested menu goes into the same list so buildMenuTree can attach its direct
            // children to it; grandchildren are not queried, so the result is one level deep.
            list.add(0, menu);
            // 所查菜单可能有父菜单，不在树的根上，直接返回它
            buildMenuTree(list);
            // The roots that buildMenuTree returns are ignored; the menu itself now holds its
            // sorted children.
            return Collections.singletonList(menu);
        }
    }

    /**
     * 构建树形结构
     *
     * @param menus 所有菜单
     */
    private List<ShuiboSiteMenu> buildMenuTree(List<ShuiboSiteMenu> menus) {
        // Indexing every menu by id before any linking lets a child find its parent even when the
        // child comes first in the list. A menu whose parentId names a row not in the list is
        // neither a root nor a child, so it drops out of the result. With duplicate ids, the later
        // entry wins the map slot.
        Map<String, ShuiboSiteMenu> menuMap = new HashMap<>();
        List<ShuiboSiteMenu> rootMenus = new ArrayList<>();


        // 初始化子节点列表
        for (ShuiboSiteMenu menu : menus) {
            menu.setChildren(new ArrayList<>());
            menuMap.put(menu.getId(), menu);
        }
        // 构建树结构
        for (ShuiboSiteMenu menu : menus) {
            if (StrUtil.isBlank(menu.getParentId())) {
                rootMenus.add(menu);
            } else {
                ShuiboSiteMenu parent = menuMap.get(menu.getParentId());
                if (parent != null) {
                    parent.getChildren().add(menu);
                }
            }
        }
        // 对根节点排序
        rootMenus.sort(Comparator.comparing(ShuiboSiteMenu::getSort));

        // 对每个节点的子节点排序
        for (ShuiboSiteMenu menu : menus) {
            if (!menu.getChildren().isEmpty()) {
                menu.getChildren().sort(Comparator.comparing(ShuiboSiteMenu::getSort));
            }
        }
        return rootMenus;
    }
}
