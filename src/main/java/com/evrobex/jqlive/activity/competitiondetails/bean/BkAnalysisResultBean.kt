package com.evrobex.jqlive.activity.competitiondetails.bean

import com.evrobex.jqlive.model.BaseResult

/**
 * 篮球分析结果
 */
class BkAnalysisResultBean(var data : KbAnalysisBean? = null) : BaseResult()
