package util.file;

import java.io.File;

// 判断指定路径的File是否存在并返回结果
public final class FileChecker {

    public static boolean exists(String filePath) {
        File file = new File(filePath);
        return file.exists();
    }
}
