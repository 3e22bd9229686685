package com.velvavia.shuibo.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.velvavia.shuibo.pojos.dao.ShuiboVisitRecord;
import com.velvavia.shuibo.pojos.vo.VisitStatsDTO;

import java.util.List;

/**
 * <p>
 * 网站访问记录信息 Mapper 接口
 * </p>
 */
public interface ShuiboVisitRecordMapper extends BaseMapper<ShuiboVisitRecord> {

    /**
     * 按照每天统计，查询前7天访问记录 SQL
     */
    List<VisitStatsDTO> selectDailyStatsLast7Days();
    /**
     * 按照每天统计，查询前30天访问记录 SQL
     */
    List<VisitStatsDTO> selectDailyStatsLast30Days();

    /**
     * 按照每天统计，查询一年访问记录 SQL
     */
    public List<VisitStatsDTO> selectDailyStatsLastYear();


    /**
     * 按照每月统计，查询一年访问记录 SQL
     */
    public List<VisitStatsDTO> selectMonthlyStatsLastYear();
}
