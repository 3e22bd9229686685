-- 启动时执行：只建不存在的表

CREATE TABLE IF NOT EXISTS core_config_system (
    id          VARCHAR(64) NOT NULL PRIMARY KEY,
    config_key  VARCHAR(128),
    config_val  TEXT,
    remark      VARCHAR(255),
    read_only   INT,
    is_deleted  INT NOT NULL DEFAULT 0,
    create_time DATETIME,
    update_time DATETIME
) COMMENT '系统配置';

CREATE TABLE IF NOT EXISTS shuibo_article (
    id            VARCHAR(64) NOT NULL PRIMARY KEY,
    menu_id       VARCHAR(64),
    is_external   INT,
    title         VARCHAR(255),
    thumb         VARCHAR(512),
    cover         VARCHAR(512),
    keywords      VARCHAR(255),
    description   TEXT,
    view_count    INT NOT NULL DEFAULT 0,
    show_in_home  INT NOT NULL DEFAULT 0,
    sort          INT NOT NULL DEFAULT 0,
    is_visible    INT NOT NULL DEFAULT 1,
    author        VARCHAR(64),
    user_id       VARCHAR(64),
    is_link       INT,
    link_url      VARCHAR(512),
    content       LONGTEXT,
    copy_from     VARCHAR(255),
    mult_category INT,
    publish_time  DATETIME,
    mult_catelist VARCHAR(255),
    is_deleted    INT NOT NULL DEFAULT 0,
    create_time   DATETIME,
    update_time   DATETIME
) COMMENT '文章';

CREATE TABLE IF NOT EXISTS shuibo_article_menu (
    id          VARCHAR(64) NOT NULL PRIMARY KEY,
    article_id  VARCHAR(64),
    menu_id     VARCHAR(64),
    is_deleted  INT NOT NULL DEFAULT 0,
    create_time DATETIME,
    update_time DATETIME
) COMMENT '文章与栏目关联';

CREATE TABLE IF NOT EXISTS shuibo_carousel (
    id          VARCHAR(64) NOT NULL PRIMARY KEY,
    title       VARCHAR(255),
    image       VARCHAR(512),
    sort        INT NOT NULL DEFAULT 0,
    is_visible  INT NOT NULL DEFAULT 1,
    is_link     INT,
    link_url    VARCHAR(512),
    is_deleted  INT NOT NULL DEFAULT 0,
    create_time DATETIME,
    update_time DATETIME
) COMMENT '轮播图';

CREATE TABLE IF NOT EXISTS shuibo_feedback (
    id          VARCHAR(64) NOT NULL PRIMARY KEY,
    content     TEXT,
    email       VARCHAR(128),
    ip_address  VARCHAR(64),
    is_deleted  INT NOT NULL DEFAULT 0,
    create_time DATETIME,
    update_time DATETIME
) COMMENT '用户留言反馈';

CREATE TABLE IF NOT EXISTS shuibo_module (
    id          VARCHAR(64) NOT NULL PRIMARY KEY,
    title       VARCHAR(255),
    sort        INT NOT NULL DEFAULT 0,
    is_visible  INT NOT NULL DEFAULT 1,
    is_deleted  INT NOT NULL DEFAULT 0,
    create_time DATETIME,
    update_time DATETIME
) COMMENT '网站模块';

CREATE TABLE IF NOT EXISTS shuibo_module_content (
    id               VARCHAR(64) NOT NULL PRIMARY KEY,
    title            VARCHAR(255),
    image            VARCHAR(512),
    sort             INT NOT NULL DEFAULT 0,
    is_visible       INT NOT NULL DEFAULT 1,
    is_link          INT,
    link_url         VARCHAR(512),
    module_id        VARCHAR(64),
    article_id       VARCHAR(64),
    article_name     VARCHAR(255),
    menu_id          VARCHAR(64),
    menu_name        VARCHAR(255),
    menu_parent_id   VARCHAR(64),
    menu_parent_name VARCHAR(255),
    link_type        VARCHAR(32),
    is_deleted       INT NOT NULL DEFAULT 0,
    create_time      DATETIME,
    update_time      DATETIME
) COMMENT '网站模块内容';

CREATE TABLE IF NOT EXISTS shuibo_resource (
    id          VARCHAR(64) NOT NULL PRIMARY KEY,
    file_name   VARCHAR(255),
    file_url    VARCHAR(512),
    is_deleted  INT NOT NULL DEFAULT 0,
    create_time DATETIME,
    update_time DATETIME
) COMMENT '网站资源库';

CREATE TABLE IF NOT EXISTS shuibo_site_menu (
    id           VARCHAR(64) NOT NULL PRIMARY KEY,
    name         VARCHAR(255),
    parent_id    VARCHAR(64),
    sort         INT NOT NULL DEFAULT 0,
    is_visible   INT NOT NULL DEFAULT 1,
    type         INT,
    visible_days INT,
    is_deleted   INT NOT NULL DEFAULT 0,
    create_time  DATETIME,
    update_time  DATETIME
) COMMENT '网站菜单';

CREATE TABLE IF NOT EXISTS shuibo_system_info (
    id           VARCHAR(64) NOT NULL PRIMARY KEY,
    system_key   VARCHAR(128),
    system_value VARCHAR(512),
    is_deleted   INT NOT NULL DEFAULT 0,
    create_time  DATETIME,
    update_time  DATETIME
) COMMENT '系统信息';

CREATE TABLE IF NOT EXISTS shuibo_user (
    id          VARCHAR(64) NOT NULL PRIMARY KEY,
    account     VARCHAR(64) NOT NULL UNIQUE,
    password    VARCHAR(128),
    name        VARCHAR(64),
    role_id     VARCHAR(64),
    is_deleted  INT NOT NULL DEFAULT 0,
    create_time DATETIME,
    update_time DATETIME
) COMMENT '系统用户';

CREATE TABLE IF NOT EXISTS shuibo_visit_record (
    id          VARCHAR(64) NOT NULL PRIMARY KEY,
    session_id  VARCHAR(128),
    ip_address  VARCHAR(64),
    user_agent  VARCHAR(512),
    referer     VARCHAR(512),
    page_url    VARCHAR(512),
    count       INT NOT NULL DEFAULT 0,
    is_deleted  INT NOT NULL DEFAULT 0,
    create_time DATETIME,
    update_time DATETIME
) COMMENT '网站访问记录';

-- 旧站的表，由 /db/init 导入；没有旧数据时为空表
CREATE TABLE IF NOT EXISTS categorys (
    id         BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    name       VARCHAR(255),
    pid        BIGINT,
    cat_order  INT,
    is_menu    INT,
    type       INT,
    created_at DATETIME,
    updated_at DATETIME,
    deleted_at DATETIME
) COMMENT '旧站栏目';

CREATE TABLE IF NOT EXISTS articles (
    id            BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    cat_id        BIGINT,
    is_external   INT,
    title         VARCHAR(255),
    thumb         VARCHAR(512),
    cover         VARCHAR(512),
    keywords      VARCHAR(255),
    description   TEXT,
    view_count    INT,
    is_top        INT,
    art_order     INT,
    status        INT,
    author        VARCHAR(64),
    user_id       BIGINT,
    is_link       INT,
    url           VARCHAR(512),
    content       LONGTEXT,
    copy_from     VARCHAR(255),
    mult_category INT,
    publish_at    DATETIME,
    mult_catelist VARCHAR(255),
    created_at    DATETIME,
    updated_at    DATETIME,
    deleted_at    DATETIME
) COMMENT '旧站文章';
