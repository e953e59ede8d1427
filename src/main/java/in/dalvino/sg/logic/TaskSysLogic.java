/*
 * Tracks local progress of a fixed set of growth tasks for the current user. The task definitions,
 * each with a target value, are built once in memory. registerTaskSys must be called first to
 * supply the TaskStep that holds in-progress and finished tasks. Each do method maps one game
 * event to a task id and either adds one to that task's progress or overwrites it with a given
 * value. It then writes the whole TaskStep to local storage under the current user's name. Tasks
 * already in the finished list are left alone, and nothing here moves a task into that list.
 */
package in.dalvino.sg.logic;

import in.dalvino.sg.bean.TaskItem;
import in.dalvino.sg.bean.TaskStep;
import in.dalvino.sg.config.ConfigSave;
import in.dalvino.sg.config.Constant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Description: 成长任务的本地进度控制
 */
public class TaskSysLogic {

    private static TaskStep taskStep = null;
    //本地生成的 ArrayList 对象
    public static ArrayList<TaskItem> syslistTasks;

    private static void initClientTaskList(){
        // The list is built only once; later registrations reuse it.
        if (syslistTasks == null) {
            syslistTasks = new ArrayList<TaskItem>();
            //基本信息和奖励信息都由客户端写定	this(id, type, name, desc,rewardMoney, condition)
            syslistTasks.add(new TaskItem(200, "成长任务","新手福利","领取1分钟在线奖励",188, 1));
            syslistTasks.add(new TaskItem(230, "成长任务","开门红","玩1局大众场",188, 1));
            syslistTasks.add(new TaskItem(300, "成长任务","混战在这里","玩1局百人场",288, 1));
            syslistTasks.add(new TaskItem(270, "成长任务","我要成为精英","玩3局精英场",388, 3));
            syslistTasks.add(new TaskItem(240, "成长任务","掌声在哪里","领取45分钟在线奖励",688, 1));
            syslistTasks.add(new TaskItem(210, "成长任务","要发的节奏","等级达到88级",688, 88));
            syslistTasks.add(new TaskItem(250, "成长任务","还有谁","玩38局大众场",3888, 38));
            syslistTasks.add(new TaskItem(310, "成长任务","我很活跃","连续登陆5天",5888, 5));
            syslistTasks.add(new TaskItem(280, "成长任务","身经百战","玩18局百人场",6888, 18));
            syslistTasks.add(new TaskItem(320, "成长任务","这个男人有点牛","等级达到22222级",8888, 22222));
            syslistTasks.add(new TaskItem(330, "成长任务","身份证","绑定账号",8888, 1));

            // Sorted by TaskItem's own ordering, so the list order need not match the order
            // written above.
            Collections.sort(syslistTasks);
        }
    }
    public static void registerTaskSys(TaskStep taskStep){
        TaskSysLogic.taskStep = taskStep;
        initClientTaskList();
    }

    //200 新手福利   领取1分钟在线奖励
    public static void doOnlineTask1_200(){
        // Passes false, so a first-time entry is not written at once. Because saves write the
        // whole TaskStep, the entry is persisted by the next save of any task.
        commonTaskLogicById(200, false);
    }

    //230 开门红    玩1局大众场
    public static void doRoomTask_Public_230(){
        commonTaskLogicById(230);
    }
    //300 混战在这里   玩1局百人场
    public static void doRoomTask_Hundred_300() {
        commonTaskLogicById(300);
    }
    //270 我要成为精英   玩3局精英场
    public static void doRoomTask_Elite_270(){
        commonTaskLogicById(270);
    }
    //240 掌声在哪里    领取45分钟在线奖励
    public static void doOnlineTask45_240(){
        commonTaskLogicById(240);
    }
    //210   要发的节奏     等级达到88级
    public static void doLevelTask88_210(int level){
        commonTaskLogicById(210, level);
    }
    //250   还有谁    玩38局大众场
    public static void doRoomTask_Public_250(){
        commonTaskLogicById(250);
    }
    //310   我很活跃  连续登陆5天
    public static void doLoginTask_310(int intValueDay) {
        commonTaskLogicById(310, intValueDay);
    }
    //280　身经百战 玩18局百人场
    public static void doRoomTask_BaiRen_280(){
        commonTaskLogicById(280);
    }
    //320　这个男人有点牛 等级达到22222级
    public static void doLevelTask22222_320(int level){
        commonTaskLogicById(320, level);
    }
    //330 身份证 绑定账号
    public static void doBindTask_330(){
        commonTaskLogicById(330);
    }

    //进度加1，isSave 为 false 时首次添加的记录不保存
    private static void commonTaskLogicById(int taskId, boolean isSave) {
        // Finished tasks are skipped entirely, without touching or saving anything.
        if (!taskStep.getFinshTaskIds().contains(taskId)) {
            //id是否已经存在，存在则尝试增加值
            boolean isFinded = false;
            List<TaskStep.TaskDoingStepItem> list = taskStep.getDoingTask();
            TaskItem taskItem = getTaskItemById(taskId);
            for (TaskStep.TaskDoingStepItem item : list) {
                if (item.getId() != taskId) {
                    continue;
                }
                isFinded = true;

                //当前值未达到任务要求时才更新
                if (item.getStep() < taskItem.getStep()) {
                    item.setStep(item.getStep() + 1);//下面确保写入本地
                    ConfigSave.saveTaskByUserName(Constant.beanUser.getName(), taskStep);
                }
                break;
            }
            if (!isFinded) {//没有找到，第一次添加
                list.add(new TaskStep.TaskDoingStepItem(taskId, 1));//首次记录进度为1
                if (isSave) {
                    ConfigSave.saveTaskByUserName(Constant.beanUser.getName(), taskStep);
                }
            }
        }
    }
    //进度加1并保存
    private static void commonTaskLogicById(int taskId) {
        commonTaskLogicById(taskId, true);
    }
    //设置新的进度值，存在记录且未达到要求时覆盖，否则使用 value 作为初始值
    private static void commonTaskLogicById(int taskId, int value) {
        if (!taskStep.getFinshTaskIds().contains(taskId)) {
            //id是否已经存在，存在则尝试更新值
            boolean isFinded = false;
            List<TaskStep.TaskDoingStepItem> list = taskStep.getDoingTask();
            TaskItem taskItem = getTaskItemById(taskId);
            for (TaskStep.TaskDoingStepItem item : list) {
                if (item.getId() != taskId) {
                    continue;
                }
                isFinded = true;
                //当前值未达到任务要求时才更新
                if (item.getStep() < taskItem.getStep()) {
                    item.setStep(value);//下面确保写入本地
                    ConfigSave.saveTaskByUserName(Constant.beanUser.getName(), taskStep);
                }
                break;
            }
            if (!isFinded) {//没有找到，第一次添加
                // A new entry starts at the passed value, not at 1, and is always saved.
                list.add(new TaskStep.TaskDoingStepItem(taskId, value));
                ConfigSave.saveTaskByUserName(Constant.beanUser.getName(), taskStep);
            }
        }
    }

    /**
     * Linear search that returns null for an unknown id. Every do method here passes an id that is
     * present in the list.
     */
    private static TaskItem getTaskItemById(int id){
        for (int i = 0; i < syslistTasks.size(); ++i) {
            if (syslistTasks.get(i).getId() == id) {
                return syslistTasks.get(i);
            }
        }
        return null;
    }
}
