#!/bin/sh
# Builds the prepackaged Room databases under src/main/assets with sqlite3 (run from the project root).
# Tables match the hand-written *_Impl classes; room_master_table holds the identity hash each _Impl checks
# (QADatabase_Impl's is a hidden string, which reads as ""). crossword.db serves both IdiomDatabase and
# WordDatabase (one Callable supplies both), so it has no room_master_table: Room validates the schema instead.
set -e
A=src/main/assets
mkdir -p $A
rm -f $A/crossword.db $A/question_answer.db $A/group_message.db $A/novice_award_day_task.db
M="CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT);"

sqlite3 $A/crossword.db <<'SQL'
CREATE TABLE `idiom_bank` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `first_word` TEXT NOT NULL, `second_word` TEXT NOT NULL);
CREATE TABLE `word_bank` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `word` TEXT NOT NULL);
INSERT INTO idiom_bank (first_word, second_word) VALUES ('一心一意','心花怒放'), ('马到成功','功成名就'),
  ('画龙点睛','龙飞凤舞'), ('春暖花开','花好月圆'), ('百发百中','中流砥柱'), ('守株待兔','兔死狐悲'),
  ('一帆风顺','顺水推舟'), ('心想事成','成竹在胸'), ('鸟语花香','香消玉殒'), ('水滴石穿','穿针引线');
-- the options draw 4 words from ids 1..2500 (CrosswordFragmentViewModel.maxClueNumber): 2500 rows cycling these
WITH RECURSIVE n(i) AS (SELECT 1 UNION ALL SELECT i + 1 FROM n WHERE i < 2500)
INSERT INTO word_bank (word) SELECT substr('心功龙花中兔月山水风顺成香穿云雨天地日星', (i - 1) % 20 + 1, 1) FROM n;
PRAGMA user_version = 1;
SQL

sqlite3 $A/question_answer.db <<SQL
CREATE TABLE \`question_answer\` (\`id\` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, \`question\` TEXT NOT NULL, \`answer_0\` TEXT NOT NULL, \`answer_1\` TEXT NOT NULL);
INSERT INTO question_answer (question, answer_0, answer_1) VALUES ('一年有几个季节？','四个','三个'),
  ('彩虹通常有几种颜色？','七种','五种'), ('水在标准大气压下多少摄氏度沸腾？','100℃','90℃'),
  ('汽车仪表盘上的“P”挡表示什么？','驻车挡','倒车挡'), ('新能源汽车充电时常说的“快充”用的是什么电？','直流电','交流电');
$M INSERT INTO room_master_table VALUES (42, '');
PRAGMA user_version = 1;
SQL

sqlite3 $A/group_message.db <<SQL
CREATE TABLE \`group_message\` (\`_id\` INTEGER PRIMARY KEY AUTOINCREMENT, \`next\` INTEGER, \`type\` INTEGER, \`name\` TEXT, \`npc_face\` TEXT, \`desc_text\` TEXT, \`desc_url\` TEXT);
INSERT INTO group_message (next, type, name, desc_text) VALUES (2, 1, '小美', '大家好，今天的红包雨马上开始啦！'),
  (3, 1, '老王', '来了来了，等半天了'), (4, 2, '小美', '恭喜发财，大吉大利'),
  (5, 1, '阿强', '手慢了，下次一定抢到'), (6, 1, '小美', '稍后还有红包，别走开哦');
INSERT INTO group_message (next, type, name, desc_url) VALUES (7, 3, '老王', 'file:///android_asset/group_chat_photo.png');
INSERT INTO group_message (next, type, name, desc_text) VALUES (NULL, 1, '阿强', '照片拍得不错');
$M INSERT INTO room_master_table VALUES (42, '5dca71f88fb0cec07e30c5d4caf37fc3');
PRAGMA user_version = 1;
SQL

sqlite3 $A/novice_award_day_task.db <<SQL
CREATE TABLE \`novice_award_day_task\` (\`id\` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, \`day\` INTEGER NOT NULL, \`day_mode\` INTEGER NOT NULL, \`lock_status\` INTEGER NOT NULL, \`task_type\` INTEGER NOT NULL, \`task_name\` TEXT NOT NULL, \`task_progress_total\` INTEGER NOT NULL, \`task_progress_current\` INTEGER NOT NULL, \`task_receive\` INTEGER NOT NULL, \`task_reward\` INTEGER NOT NULL);
WITH RECURSIVE m(mode) AS (VALUES (3), (7), (14)),
  d(day) AS (SELECT 1 UNION ALL SELECT day + 1 FROM d WHERE day < 14)
INSERT INTO novice_award_day_task (day, day_mode, lock_status, task_type, task_name, task_progress_total,
    task_progress_current, task_receive, task_reward)
  SELECT day, mode, day > 1, t.type, t.name, CASE WHEN t.type = 1 THEN 1 WHEN day = mode THEN 10 ELSE 5 END, 0, 0,
    CASE WHEN t.type = 1 THEN 30 ELSE 50 END
  FROM m JOIN d ON day <= mode JOIN (SELECT 1 AS type, '微信登录' AS name UNION ALL SELECT 2, '观看视频') t
  ORDER BY mode, day, t.type;
$M INSERT INTO room_master_table VALUES (42, '8ec5597bee2f4bb04af43a6ecc6277ad');
PRAGMA user_version = 1;
SQL
