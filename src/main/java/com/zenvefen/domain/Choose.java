/*
 * Serializable quiz question: text, illustration URL, explanation and options, where judgeAnswerId
 * names the option whose id is correct. chooseDetail is an inner, non-static class.
 */
package com.zenvefen.domain;

import java.io.Serializable;
import java.util.List;

public class Choose implements Serializable {
    public int id;              //题目ID
    public String choiceDesc;   //题目名称
    public String choiceUrl;    //插图地址
    public int judgeAnswerId;   //正确答案id
    public String optionDesc;   //题目解析
    public List<chooseDetail> smartJudgeAnswer;     //各选项

    public class chooseDetail implements Serializable {
        public int id;                                      //选项id
        public String optionDesc;                           //选项内容
    }
}
