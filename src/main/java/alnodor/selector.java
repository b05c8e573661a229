package alnodor;

abstract class selector extends AstTypeableNode implements Nothing, FlavourAware {
StringBuilder comment = new StringBuilder();
@Override
public abstract void generate(Generator generator, LookupCache lookup, LoadableValue source_reference, LoadableValue context, LoadableValue self, LoadableValue container, Generator.ParameterisedBlock<LoadableValue> inside) throws Exception;
static boolean parseRule_Base(final Ptr<Parser.Position> position, final Ptr<selector> result_) {
position.get().traceEnter("selector");
if (position.get().checkCache("selector", result_)) return result_.get()!=null;
Ptr<Parser.Position> position_0 = new Ptr<Parser.Position>();
final int startIndex_ = position.get().getIndex();
{
// union
position.get().update("any selector", "selector");
{
// inline
position_0.set(position.get().dup());
{
// call
if ((parseRule_accumulate(position_0, result_))) {
{
position.set(position_0.get());
position.get().traceExit("selector", true); position.get().cache("selector", startIndex_, result_.get()); return true;
}
}
}
}
{
// inline
position_0.set(position.get().dup());
{
// call
if ((parseRule_each(position_0, result_))) {
{
position.set(position_0.get());
position.get().traceExit("selector", true); position.get().cache("selector", startIndex_, result_.get()); return true;
}
}
}
}
{
// inline
position_0.set(position.get().dup());
{
// call
if ((parseRule_let(position_0, result_))) {
{
position.set(position_0.get());
position.get().traceExit("selector", true); position.get().cache("selector", startIndex_, result_.get()); return true;
}
}
}
}
{
// inline
position_0.set(position.get().dup());
{
// call
if ((parseRule_merge(position_0, result_))) {
{
position.set(position_0.get());
position.get().traceExit("selector", true); position.get().cache("selector", startIndex_, result_.get()); return true;
}
}
}
}
{
// inline
position_0.set(position.get().dup());
{
// call
if ((parseRule_order_by(position_0, result_))) {
{
position.set(position_0.get());
position.get().traceExit("selector", true); position.get().cache("selector", startIndex_, result_.get()); return true;
}
}
}
}
{
// inline
position_0.set(position.get().dup());
{
// call
if ((parseRule_reverse(position_0, result_))) {
{
position.set(position_0.get());
position.get().traceExit("selector", true); position.get().cache("selector", startIndex_, result_.get()); return true;
}
}
}
}
{
// inline
position_0.set(position.get().dup());
{
// call
if ((parseRule_where(position_0, result_))) {
{
position.set(position_0.get());
position.get().traceExit("selector", true); position.get().cache("selector", startIndex_, result_.get()); return true;
}
}
}
}
}
result_.set(null);
                position.get().traceExit("selector", false); position.get().cache("selector", startIndex_, null); return false;
}
static boolean parseRule_selector0(final Ptr<Parser.Position> position, final Ptr<selector> result_) {
position.get().traceEnter("selector0");
if (position.get().checkCache("selector.selector0", result_)) return result_.get()!=null;
Ptr<Parser.Position> position_0 = new Ptr<Parser.Position>();
final int startIndex_ = position.get().getIndex();
{
// union
position.get().update("selector0", "selector");
{
// inline
position_0.set(position.get().dup());
{
// call
if ((parseRule_order_by(position_0, result_))) {
{
position.set(position_0.get());
position.get().traceExit("selector:selector0", true); position.get().cache("selector.selector0", startIndex_, result_.get()); return true;
}
}
}
}
{
// inline
position_0.set(position.get().dup());
{
// call
if ((parseRule_reverse(position_0, result_))) {
{
position.set(position_0.get());
position.get().traceExit("selector:selector0", true); position.get().cache("selector.selector0", startIndex_, result_.get()); return true;
}
}
}
}
{
// inline
position_0.set(position.get().dup());
{
// call
if ((parseRule_selector1(position_0, result_))) {
{
position.set(position_0.get());
position.get().traceExit("selector:selector0", true); position.get().cache("selector.selector0", startIndex_, result_.get()); return true;
}
}
}
}
}
result_.set(null);
                position.get().traceExit("selector:selector0", false); position.get().cache("selector.selector0", startIndex_, null); return false;
}
static boolean parseRule_selector1(final Ptr<Parser.Position> position, final Ptr<selector> result_) {
position.get().traceEnter("selector1");
if (position.get().checkCache("selector.selector1", result_)) return result_.get()!=null;
Ptr<Parser.Position> position_0 = new Ptr<Parser.Position>();
final int startIndex_ = position.get().getIndex();
{
// union
position.get().update("selector1", "selector");
{
// inline
position_0.set(position.get().dup());
{
// call
if ((parseRule_where(position_0, result_))) {
{
position.set(position_0.get());
position.get().traceExit("selector:selector1", true); position.get().cache("selector.selector1", startIndex_, result_.get()); return true;
}
}
}
}
{
// inline
position_0.set(position.get().dup());
{
// call
if ((parseRule_selector2(position_0, result_))) {
{
position.set(position_0.get());
position.get().traceExit("selector:selector1", true); position.get().cache("selector.selector1", startIndex_, result_.get()); return true;
}
}
}
}
}
result_.set(null);
                position.get().traceExit("selector:selector1", false); position.get().cache("selector.selector1", startIndex_, null); return false;
}
static boolean parseRule_selector2(final Ptr<Parser.Position> position, final Ptr<selector> result_) {
position.get().traceEnter("selector2");
if (position.get().checkCache("selector.selector2", result_)) return result_.get()!=null;
Ptr<Parser.Position> position_0 = new Ptr<Parser.Position>();
final int startIndex_ = position.get().getIndex();
{
// union
position.get().update("selector2", "selector");
{
// inline
position_0.set(position.get().dup());
{
// call
if ((parseRule_accumulate(position_0, result_))) {
{
position.set(position_0.get());
position.get().traceExit("selector:selector2", true); position.get().cache("selector.selector2", startIndex_, result_.get()); return true;
}
}
}
}
{
// inline
position_0.set(position.get().dup());
{
// call
if ((parseRule_selector3(position_0, result_))) {
{
position.set(position_0.get());
position.get().traceExit("selector:selector2", true); position.get().cache("selector.selector2", startIndex_, result_.get()); return true;
}
}
}
}
}
result_.set(null);
                position.get().traceExit("selector:selector2", false); position.get().cache("selector.selector2", startIndex_, null); return false;
}
static boolean parseRule_selector3(final Ptr<Parser.Position> position, final Ptr<selector> result_) {
position.get().traceEnter("selector3");
if (position.get().checkCache("selector.selector3", result_)) return result_.get()!=null;
Ptr<Parser.Position> position_0 = new Ptr<Parser.Position>();
final int startIndex_ = position.get().getIndex();
{
// union
position.get().update("selector3", "selector");
{
// inline
position_0.set(position.get().dup());
{
// call
if ((parseRule_let(position_0, result_))) {
{
position.set(position_0.get());
position.get().traceExit("selector:selector3", true); position.get().cache("selector.selector3", startIndex_, result_.get()); return true;
}
}
}
}
{
// inline
position_0.set(position.get().dup());
{
// call
if ((parseRule_selector4(position_0, result_))) {
{
position.set(position_0.get());
position.get().traceExit("selector:selector3", true); position.get().cache("selector.selector3", startIndex_, result_.get()); return true;
}
}
}
}
}
result_.set(null);
                position.get().traceExit("selector:selector3", false); position.get().cache("selector.selector3", startIndex_, null); return false;
}
static boolean parseRule_selector4(final Ptr<Parser.Position> position, final Ptr<selector> result_) {
position.get().traceEnter("selector4");
if (position.get().checkCache("selector.selector4", result_)) return result_.get()!=null;
Ptr<Parser.Position> position_0 = new Ptr<Parser.Position>();
final int startIndex_ = position.get().getIndex();
{
// union
position.get().update("selector4", "selector");
{
// inline
position_0.set(position.get().dup());
{
// call
if ((parseRule_each(position_0, result_))) {
{
position.set(position_0.get());
position.get().traceExit("selector:selector4", true); position.get().cache("selector.selector4", startIndex_, result_.get()); return true;
}
}
}
}
{
// inline
position_0.set(position.get().dup());
{
// call
if ((parseRule_merge(position_0, result_))) {
{
position.set(position_0.get());
position.get().traceExit("selector:selector4", true); position.get().cache("selector.selector4", startIndex_, result_.get()); return true;
}
}
}
}
}
result_.set(null);
                position.get().traceExit("selector:selector4", false); position.get().cache("selector.selector4", startIndex_, null); return false;
}
static boolean parseRule_accumulate(final Ptr<Parser.Position> position, final Ptr<selector> result_) {
if (position.get().checkCache(result_, selector$accumulate.class)) return result_.get()!=null;
final int startIndex_ = position.get().getIndex();
Ptr<selector$accumulate> obj = new Ptr<selector$accumulate>(new selector$accumulate());
obj.get().file_name = position.get().getFileName();
obj.get().start_row = position.get().getRow();
obj.get().start_column = position.get().getColumn();
position.get().traceEnter("selector:accumulate");
boolean failed_ = false;
Ptr<selector> subobject0 = new Ptr<selector>();
if ((parseRule_selector3(position, subobject0))) {
obj.get().selector = subobject0.get();
if ((position.get().match("Accumulate"))) {
// one or more whitespace characters or comments
boolean firstTime_1 = true;
Parser.Position pp_1;
selector$accumulate obj_1;
while (true) {
pp_1 = position.get().dup();
obj_1 = obj.get().dup();
boolean matched_1 = false;
Parser.Position altpp_1 = position.get().dup();
selector$accumulate altobj_1 = obj.get();
if (!matched_1) {
position.set(altpp_1.dup());
obj.set(altobj_1.dup());
if ((" \t\n\r\f\u000b".indexOf(position.get().next())!=-1)) {
matched_1 = true;
} else {
position.get().update(Parser.toLiteral(" \t\n\r\f\u000b"), "fricassée Accumulate");
position.set(altpp_1);
obj.set(altobj_1);
}
}
if (!matched_1) {
position.set(altpp_1.dup());
obj.set(altobj_1.dup());
boolean commentFailed_1 = false;
if ((position.get().match("#"))) {
Parser.Position lastpp_1;
selector$accumulate lastobj_1;
while (true) {
lastpp_1 = position.get().dup();
lastobj_1 = obj.get().dup();
if (("\n".indexOf(position.get().next())!=-1)) {
break;
}
obj.get().comment.append(position.get().peekLast());
}
position.get().update(Parser.toLiteral("\n"), "fricassée Accumulate");
position.set(lastpp_1);
obj.set(lastobj_1);
if (("\n".indexOf(position.get().next())==-1)) {
position.get().update(Parser.toLiteral("\n"), "fricassée Accumulate");
commentFailed_1 = true;
}
} else {
position.get().update("“#”", "fricassée Accumulate");
commentFailed_1 = true;
}
if (commentFailed_1) {
position.set(altpp_1);
obj.set(altobj_1);
} else {
matched_1 = true;
}
}
if (!matched_1) {
break;
}
firstTime_1 = false;
}
position.set(pp_1);
obj.set(obj_1);
if (firstTime_1) {
failed_ = true;
} else {
Ptr<expression> subobject1 = new Ptr<expression>();
if ((expression.parseRule_expression0(position, subobject1))) {
obj.get().reduce_expr = subobject1.get();
// one or more whitespace characters or comments
boolean firstTime_2 = true;
Parser.Position pp_2;
selector$accumulate obj_2;
while (true) {
pp_2 = position.get().dup();
obj_2 = obj.get().dup();
boolean matched_2 = false;
Parser.Position altpp_2 = position.get().dup();
selector$accumulate altobj_2 = obj.get();
if (!matched_2) {
position.set(altpp_2.dup());
obj.set(altobj_2.dup());
if ((" \t\n\r\f\u000b".indexOf(position.get().next())!=-1)) {
matched_2 = true;
} else {
position.get().update(Parser.toLiteral(" \t\n\r\f\u000b"), "fricassée Accumulate");
position.set(altpp_2);
obj.set(altobj_2);
}
}
if (!matched_2) {
position.set(altpp_2.dup());
obj.set(altobj_2.dup());
boolean commentFailed_2 = false;
if ((position.get().match("#"))) {
Parser.Position lastpp_2;
selector$accumulate lastobj_2;
while (true) {
lastpp_2 = position.get().dup();
lastobj_2 = obj.get().dup();
if (("\n".indexOf(position.get().next())!=-1)) {
break;
}
obj.get().comment.append(position.get().peekLast());
}
position.get().update(Parser.toLiteral("\n"), "fricassée Accumulate");
position.set(lastpp_2);
obj.set(lastobj_2);
if (("\n".indexOf(position.get().next())==-1)) {
position.get().update(Parser.toLiteral("\n"), "fricassée Accumulate");
commentFailed_2 = true;
}
} else {
position.get().update("“#”", "fricassée Accumulate");
commentFailed_2 = true;
}
if (commentFailed_2) {
position.set(altpp_2);
obj.set(altobj_2);
} else {
matched_2 = true;
}
}
if (!matched_2) {
break;
}
firstTime_2 = false;
}
position.set(pp_2);
obj.set(obj_2);
if (firstTime_2) {
failed_ = true;
} else if ((position.get().match("With"))) {
// one or more whitespace characters or comments
boolean firstTime_3 = true;
Parser.Position pp_3;
selector$accumulate obj_3;
while (true) {
pp_3 = position.get().dup();
obj_3 = obj.get().dup();
boolean matched_3 = false;
Parser.Position altpp_3 = position.get().dup();
selector$accumulate altobj_3 = obj.get();
if (!matched_3) {
position.set(altpp_3.dup());
obj.set(altobj_3.dup());
if ((" \t\n\r\f\u000b".indexOf(position.get().next())!=-1)) {
matched_3 = true;
} else {
position.get().update(Parser.toLiteral(" \t\n\r\f\u000b"), "fricassée Accumulate");
position.set(altpp_3);
obj.set(altobj_3);
}
}
if (!matched_3) {
position.set(altpp_3.dup());
obj.set(altobj_3.dup());
boolean commentFailed_3 = false;
if ((position.get().match("#"))) {
Parser.Position lastpp_3;
selector$accumulate lastobj_3;
while (true) {
lastpp_3 = position.get().dup();
lastobj_3 = obj.get().dup();
if (("\n".indexOf(position.get().next())!=-1)) {
break;
}
obj.get().comment.append(position.get().peekLast());
}
position.get().update(Parser.toLiteral("\n"), "fricassée Accumulate");
position.set(lastpp_3);
obj.set(lastobj_3);
if (("\n".indexOf(position.get().next())==-1)) {
position.get().update(Parser.toLiteral("\n"), "fricassée Accumulate");
commentFailed_3 = true;
}
} else {
position.get().update("“#”", "fricassée Accumulate");
commentFailed_3 = true;
}
if (commentFailed_3) {
position.set(altpp_3);
obj.set(altobj_3);
} else {
matched_3 = true;
}
}
if (!matched_3) {
break;
}
firstTime_3 = false;
}
position.set(pp_3);
obj.set(obj_3);
if (firstTime_3) {
failed_ = true;
} else {
// initial name: a lowercase letter followed by letters, digits and underscores
boolean nameFailed_ = false;
if ((position.get().next() >= 'a' && position.get().peekLast() <= 'z')) {
obj.get().initial_name.append(position.get().peekLast());
while (true) {
Parser.Position namepp_ = position.get().dup();
selector$accumulate nameobj_ = obj.get().dup();
boolean nameMatched_ = false;
Parser.Position altpp_n = position.get().dup();
selector$accumulate altobj_n = obj.get();
if (!nameMatched_) {
position.set(altpp_n.dup());
obj.set(altobj_n.dup());
if ((position.get().next() >= 'a' && position.get().peekLast() <= 'z')) {
obj.get().initial_name.append(position.get().peekLast());
nameMatched_ = true;
} else {
position.get().update("character between “a” and “z”", "fricassée Accumulate");
position.set(altpp_n);
obj.set(altobj_n);
}
}
if (!nameMatched_) {
position.set(altpp_n.dup());
obj.set(altobj_n.dup());
if ((position.get().next() >= 'A' && position.get().peekLast() <= 'Z')) {
obj.get().initial_name.append(position.get().peekLast());
nameMatched_ = true;
} else {
position.get().update("character between “A” and “Z”", "fricassée Accumulate");
position.set(altpp_n);
obj.set(altobj_n);
}
}
if (!nameMatched_) {
position.set(altpp_n.dup());
obj.set(altobj_n.dup());
if ((position.get().next() >= '0' && position.get().peekLast() <= '9')) {
obj.get().initial_name.append(position.get().peekLast());
nameMatched_ = true;
} else {
position.get().update("character between “0” and “9”", "fricassée Accumulate");
position.set(altpp_n);
obj.set(altobj_n);
}
}
if (!nameMatched_) {
position.set(altpp_n.dup());
obj.set(altobj_n.dup());
if (("_".indexOf(position.get().next())!=-1)) {
obj.get().initial_name.append(position.get().peekLast());
nameMatched_ = true;
} else {
position.get().update(Parser.toLiteral("_"), "fricassée Accumulate");
position.set(altpp_n);
obj.set(altobj_n);
}
}
if (!nameMatched_) {
position.set(namepp_);
obj.set(nameobj_);
break;
}
}
} else {
position.get().update("character between “a” and “z”", "fricassée Accumulate");
nameFailed_ = true;
}
if (nameFailed_) {
failed_ = true;
} else {
// zero or more whitespace characters or comments
Parser.Position pp_4;
selector$accumulate obj_4;
boolean matched_4;
do {
pp_4 = position.get().dup();
obj_4 = obj.get().dup();
matched_4 = false;
Parser.Position altpp_4 = position.get().dup();
selector$accumulate altobj_4 = obj.get();
if (!matched_4) {
position.set(altpp_4.dup());
obj.set(altobj_4.dup());
if ((" \t\n\r\f\u000b".indexOf(position.get().next())!=-1)) {
matched_4 = true;
} else {
position.get().update(Parser.toLiteral(" \t\n\r\f\u000b"), "fricassée Accumulate");
position.set(altpp_4);
obj.set(altobj_4);
}
}
if (!matched_4) {
position.set(altpp_4.dup());
obj.set(altobj_4.dup());
boolean commentFailed_4 = false;
if ((position.get().match("#"))) {
Parser.Position lastpp_4;
selector$accumulate lastobj_4;
while (true) {
lastpp_4 = position.get().dup();
lastobj_4 = obj.get().dup();
if (("\n".indexOf(position.get().next())!=-1)) {
break;
}
obj.get().comment.append(position.get().peekLast());
}
position.get().update(Parser.toLiteral("\n"), "fricassée Accumulate");
position.set(lastpp_4);
obj.set(lastobj_4);
if (("\n".indexOf(position.get().next())==-1)) {
position.get().update(Parser.toLiteral("\n"), "fricassée Accumulate");
commentFailed_4 = true;
}
} else {
position.get().update("“#”", "fricassée Accumulate");
commentFailed_4 = true;
}
if (commentFailed_4) {
position.set(altpp_4);
obj.set(altobj_4);
} else {
matched_4 = true;
}
}
} while (matched_4);
position.set(pp_4);
obj.set(obj_4);
if ((position.get().match(":"))) {
// zero or more whitespace characters or comments
Parser.Position pp_5;
selector$accumulate obj_5;
boolean matched_5;
do {
pp_5 = position.get().dup();
obj_5 = obj.get().dup();
matched_5 = false;
Parser.Position altpp_5 = position.get().dup();
selector$accumulate altobj_5 = obj.get();
if (!matched_5) {
position.set(altpp_5.dup());
obj.set(altobj_5.dup());
if ((" \t\n\r\f\u000b".indexOf(position.get().next())!=-1)) {
matched_5 = true;
} else {
position.get().update(Parser.toLiteral(" \t\n\r\f\u000b"), "fricassée Accumulate");
position.set(altpp_5);
obj.set(altobj_5);
}
}
if (!matched_5) {
position.set(altpp_5.dup());
obj.set(altobj_5.dup());
boolean commentFailed_5 = false;
if ((position.get().match("#"))) {
Parser.Position lastpp_5;
selector$accumulate lastobj_5;
while (true) {
lastpp_5 = position.get().dup();
lastobj_5 = obj.get().dup();
if (("\n".indexOf(position.get().next())!=-1)) {
break;
}
obj.get().comment.append(position.get().peekLast());
}
position.get().update(Parser.toLiteral("\n"), "fricassée Accumulate");
position.set(lastpp_5);
obj.set(lastobj_5);
if (("\n".indexOf(position.get().next())==-1)) {
position.get().update(Parser.toLiteral("\n"), "fricassée Accumulate");
commentFailed_5 = true;
}
} else {
position.get().update("“#”", "fricassée Accumulate");
commentFailed_5 = true;
}
if (commentFailed_5) {
position.set(altpp_5);
obj.set(altobj_5);
} else {
matched_5 = true;
}
}
} while (matched_5);
position.set(pp_5);
obj.set(obj_5);
Ptr<expression> subobject2 = new Ptr<expression>();
if ((expression.parseRule_expression0(position, subobject2))) {
obj.get().initial_expr = subobject2.get();
// zero or more whitespace characters or comments
Parser.Position pp_6;
selector$accumulate obj_6;
boolean matched_6;
do {
pp_6 = position.get().dup();
obj_6 = obj.get().dup();
matched_6 = false;
Parser.Position altpp_6 = position.get().dup();
selector$accumulate altobj_6 = obj.get();
if (!matched_6) {
position.set(altpp_6.dup());
obj.set(altobj_6.dup());
if ((" \t\n\r\f\u000b".indexOf(position.get().next())!=-1)) {
matched_6 = true;
} else {
position.get().update(Parser.toLiteral(" \t\n\r\f\u000b"), "fricassée Accumulate");
position.set(altpp_6);
obj.set(altobj_6);
}
}
if (!matched_6) {
position.set(altpp_6.dup());
obj.set(altobj_6.dup());
boolean commentFailed_6 = false;
if ((position.get().match("#"))) {
Parser.Position lastpp_6;
selector$accumulate lastobj_6;
while (true) {
lastpp_6 = position.get().dup();
lastobj_6 = obj.get().dup();
if (("\n".indexOf(position.get().next())!=-1)) {
break;
}
obj.get().comment.append(position.get().peekLast());
}
position.get().update(Parser.toLiteral("\n"), "fricassée Accumulate");
position.set(lastpp_6);
obj.set(lastobj_6);
if (("\n".indexOf(position.get().next())==-1)) {
position.get().update(Parser.toLiteral("\n"), "fricassée Accumulate");
commentFailed_6 = true;
}
} else {
position.get().update("“#”", "fricassée Accumulate");
commentFailed_6 = true;
}
if (commentFailed_6) {
position.set(altpp_6);
obj.set(altobj_6);
} else {
matched_6 = true;
}
}
} while (matched_6);
position.set(pp_6);
obj.set(obj_6);
} else {
failed_ = true;
}
} else {
position.get().update("“:”", "fricassée Accumulate");
failed_ = true;
}
}
}
} else {
position.get().update("“With”", "fricassée Accumulate");
failed_ = true;
}
} else {
failed_ = true;
}
}
} else {
position.get().update("“Accumulate”", "fricassée Accumulate");
failed_ = true;
}
} else {
failed_ = true;
}
if (failed_) {
position.get().cache(startIndex_, null, selector$accumulate.class);
position.get().traceExit("selector:accumulate", false);
result_.set(null);
return false;
} else {
position.get().cache(startIndex_, obj.get(), selector$accumulate.class);
position.get().traceExit("selector:accumulate", true);
{
// setrowcol
obj.get().end_row = position.get().getRow();
obj.get().end_column = position.get().getColumn();
}
result_.set(obj.get());
return true;
}
}
static boolean parseRule_each(final Ptr<Parser.Position> position, final Ptr<selector> result_) {
if (position.get().checkCache(result_, selector$each.class)) return result_.get()!=null;
final int startIndex_ = position.get().getIndex();
Ptr<selector$each> obj = new Ptr<selector$each>(new selector$each());
obj.get().file_name = position.get().getFileName();
obj.get().start_row = position.get().getRow();
obj.get().start_column = position.get().getColumn();
position.get().traceEnter("selector:each");
boolean failed_ = false;
// one or more whitespace characters or comments
boolean firstTime_1 = true;
Parser.Position pp_1;
selector$each obj_1;
while (true) {
pp_1 = position.get().dup();
obj_1 = obj.get().dup();
boolean matched_1 = false;
Parser.Position altpp_1 = position.get().dup();
selector$each altobj_1 = obj.get();
if (!matched_1) {
position.set(altpp_1.dup());
obj.set(altobj_1.dup());
if ((" \t\n\r\f\u000b".indexOf(position.get().next())!=-1)) {
matched_1 = true;
} else {
position.get().update(Parser.toLiteral(" \t\n\r\f\u000b"), "fricassée Each input");
position.set(altpp_1);
obj.set(altobj_1);
}
}
if (!matched_1) {
position.set(altpp_1.dup());
obj.set(altobj_1.dup());
boolean commentFailed_1 = false;
if ((position.get().match("#"))) {
Parser.Position lastpp_1;
selector$each lastobj_1;
while (true) {
lastpp_1 = position.get().dup();
lastobj_1 = obj.get().dup();
if (("\n".indexOf(position.get().next())!=-1)) {
break;
}
obj.get().comment.append(position.get().peekLast());
}
position.get().update(Parser.toLiteral("\n"), "fricassée Each input");
position.set(lastpp_1);
obj.set(lastobj_1);
if (("\n".indexOf(position.get().next())==-1)) {
position.get().update(Parser.toLiteral("\n"), "fricassée Each input");
commentFailed_1 = true;
}
} else {
position.get().update("“#”", "fricassée Each input");
commentFailed_1 = true;
}
if (commentFailed_1) {
position.set(altpp_1);
obj.set(altobj_1);
} else {
matched_1 = true;
}
}
if (!matched_1) {
break;
}
firstTime_1 = false;
}
position.set(pp_1);
obj.set(obj_1);
if (firstTime_1) {
failed_ = true;
} else if ((position.get().match("Each"))) {
// zero or more whitespace characters or comments
Parser.Position pp_2;
selector$each obj_2;
boolean matched_2;
do {
pp_2 = position.get().dup();
obj_2 = obj.get().dup();
matched_2 = false;
Parser.Position altpp_2 = position.get().dup();
selector$each altobj_2 = obj.get();
if (!matched_2) {
position.set(altpp_2.dup());
obj.set(altobj_2.dup());
if ((" \t\n\r\f\u000b".indexOf(position.get().next())!=-1)) {
matched_2 = true;
} else {
position.get().update(Parser.toLiteral(" \t\n\r\f\u000b"), "fricassée Each input");
position.set(altpp_2);
obj.set(altobj_2);
}
}
if (!matched_2) {
position.set(altpp_2.dup());
obj.set(altobj_2.dup());
boolean commentFailed_2 = false;
if ((position.get().match("#"))) {
Parser.Position lastpp_2;
selector$each lastobj_2;
while (true) {
lastpp_2 = position.get().dup();
lastobj_2 = obj.get().dup();
if (("\n".indexOf(position.get().next())!=-1)) {
break;
}
obj.get().comment.append(position.get().peekLast());
}
position.get().update(Parser.toLiteral("\n"), "fricassée Each input");
position.set(lastpp_2);
obj.set(lastobj_2);
if (("\n".indexOf(position.get().next())==-1)) {
position.get().update(Parser.toLiteral("\n"), "fricassée Each input");
commentFailed_2 = true;
}
} else {
position.get().update("“#”", "fricassée Each input");
commentFailed_2 = true;
}
if (commentFailed_2) {
position.set(altpp_2);
obj.set(altobj_2);
} else {
matched_2 = true;
}
}
} while (matched_2);
position.set(pp_2);
obj.set(obj_2);
Ptr<expression> subobject0 = new Ptr<expression>();
if ((expression.parseRule_expression0(position, subobject0))) {
obj.get().each_expr = subobject0.get();
// zero or more whitespace characters or comments
Parser.Position pp_3;
selector$each obj_3;
boolean matched_3;
do {
pp_3 = position.get().dup();
obj_3 = obj.get().dup();
matched_3 = false;
Parser.Position altpp_3 = position.get().dup();
selector$each altobj_3 = obj.get();
if (!matched_3) {
position.set(altpp_3.dup());
obj.set(altobj_3.dup());
if ((" \t\n\r\f\u000b".indexOf(position.get().next())!=-1)) {
matched_3 = true;
} else {
position.get().update(Parser.toLiteral(" \t\n\r\f\u000b"), "fricassée Each input");
position.set(altpp_3);
obj.set(altobj_3);
}
}
if (!matched_3) {
position.set(altpp_3.dup());
obj.set(altobj_3.dup());
boolean commentFailed_3 = false;
if ((position.get().match("#"))) {
Parser.Position lastpp_3;
selector$each lastobj_3;
while (true) {
lastpp_3 = position.get().dup();
lastobj_3 = obj.get().dup();
if (("\n".indexOf(position.get().next())!=-1)) {
break;
}
obj.get().comment.append(position.get().peekLast());
}
position.get().update(Parser.toLiteral("\n"), "fricassée Each input");
position.set(lastpp_3);
obj.set(lastobj_3);
if (("\n".indexOf(position.get().next())==-1)) {
position.get().update(Parser.toLiteral("\n"), "fricassée Each input");
commentFailed_3 = true;
}
} else {
position.get().update("“#”", "fricassée Each input");
commentFailed_3 = true;
}
if (commentFailed_3) {
position.set(altpp_3);
obj.set(altobj_3);
} else {
matched_3 = true;
}
}
} while (matched_3);
position.set(pp_3);
obj.set(obj_3);
} else {
failed_ = true;
}
} else {
position.get().update("“Each”", "fricassée Each input");
failed_ = true;
}
if (failed_) {
position.get().cache(startIndex_, null, selector$each.class);
position.get().traceExit("selector:each", false);
result_.set(null);
return false;
} else {
position.get().cache(startIndex_, obj.get(), selector$each.class);
position.get().traceExit("selector:each", true);
{
// setrowcol
obj.get().end_row = position.get().getRow();
obj.get().end_column = position.get().getColumn();
}
result_.set(obj.get());
return true;
}
}
static boolean parseRule_let(final Ptr<Parser.Position> position, final Ptr<selector> result_) {
if (position.get().checkCache(result_, selector$let.class)) return result_.get()!=null;
final int startIndex_ = position.get().getIndex();
final Ptr<selector$let> obj = new Ptr<selector$let>(new selector$let());
obj.get().file_name = position.get().getFileName();
obj.get().start_row = position.get().getRow();
obj.get().start_column = position.get().getColumn();
position.get().traceEnter("selector:let");
boolean failed_ = false;
Ptr<selector> subobject0 = new Ptr<selector>();
if ((parseRule_selector4(position, subobject0))) {
obj.get().selector = subobject0.get();
if ((position.get().match("Let"))) {
// one or more whitespace characters or comments
boolean firstTime_1 = true;
Parser.Position pp_1;
selector$let obj_1;
while (true) {
pp_1 = position.get().dup();
obj_1 = obj.get().dup();
boolean matched_1 = false;
Parser.Position altpp_1 = position.get().dup();
selector$let altobj_1 = obj.get();
if (!matched_1) {
position.set(altpp_1.dup());
obj.set(altobj_1.dup());
if ((" \t\n\r\f\u000b".indexOf(position.get().next())!=-1)) {
matched_1 = true;
} else {
position.get().update(Parser.toLiteral(" \t\n\r\f\u000b"), "fricassée Let");
position.set(altpp_1);
obj.set(altobj_1);
}
}
if (!matched_1) {
position.set(altpp_1.dup());
obj.set(altobj_1.dup());
boolean commentFailed_1 = false;
if ((position.get().match("#"))) {
Parser.Position lastpp_1;
selector$let lastobj_1;
while (true) {
lastpp_1 = position.get().dup();
lastobj_1 = obj.get().dup();
if (("\n".indexOf(position.get().next())!=-1)) {
break;
}
obj.get().comment.append(position.get().peekLast());
}
position.get().update(Parser.toLiteral("\n"), "fricassée Let");
position.set(lastpp_1);
obj.set(lastobj_1);
if (("\n".indexOf(position.get().next())==-1)) {
position.get().update(Parser.toLiteral("\n"), "fricassée Let");
commentFailed_1 = true;
}
} else {
position.get().update("“#”", "fricassée Let");
commentFailed_1 = true;
}
if (commentFailed_1) {
position.set(altpp_1);
obj.set(altobj_1);
} else {
matched_1 = true;
}
}
if (!matched_1) {
break;
}
firstTime_1 = false;
}
position.set(pp_1);
obj.set(obj_1);
if (firstTime_1) {
failed_ = true;
} else {
// comma-separated list of definitions with unique names
boolean firstTime_2 = true;
while (true) {
Parser.Position pp_2 = position.get().dup();
selector$let obj_2 = obj.get().dup();
if ((!firstTime_2 && !position.get().match(","))) {
position.get().update("“,”", "fricassée Let");
position.set(pp_2);
obj.set(obj_2);
break;
}
if (!(position.get().getParser().parseIntoList(position, obj.get().definitions, new ParseRule<named_definition>() {
@Override public boolean invoke(final Ptr<Parser.Position> itemPosition, final Ptr<named_definition> itemResult) {
boolean success_ = named_definition.parseRule_Base(itemPosition, itemResult);
if (success_) {
if ((obj.get().definitions_dedup.contains(itemResult.get().name.toString()))) {
itemPosition.get().nameConstraint(itemResult.get().name.toString());
return false;
}
obj.get().definitions_dedup.add(itemResult.get().name.toString());
}
return success_;
}
}))) {
position.set(pp_2);
obj.set(obj_2);
break;
}
firstTime_2 = false;
}
if (firstTime_2) {
failed_ = true;
} else {
// zero or more whitespace characters or comments
Parser.Position pp_3;
selector$let obj_3;
boolean matched_3;
do {
pp_3 = position.get().dup();
obj_3 = obj.get().dup();
matched_3 = false;
Parser.Position altpp_3 = position.get().dup();
selector$let altobj_3 = obj.get();
if (!matched_3) {
position.set(altpp_3.dup());
obj.set(altobj_3.dup());
if ((" \t\n\r\f\u000b".indexOf(position.get().next())!=-1)) {
matched_3 = true;
} else {
position.get().update(Parser.toLiteral(" \t\n\r\f\u000b"), "fricassée Let");
position.set(altpp_3);
obj.set(altobj_3);
}
}
if (!matched_3) {
position.set(altpp_3.dup());
obj.set(altobj_3.dup());
boolean commentFailed_3 = false;
if ((position.get().match("#"))) {
Parser.Position lastpp_3;
selector$let lastobj_3;
while (true) {
lastpp_3 = position.get().dup();
lastobj_3 = obj.get().dup();
if (("\n".indexOf(position.get().next())!=-1)) {
break;
}
obj.get().comment.append(position.get().peekLast());
}
position.get().update(Parser.toLiteral("\n"), "fricassée Let");
position.set(lastpp_3);
obj.set(lastobj_3);
if (("\n".indexOf(position.get().next())==-1)) {
position.get().update(Parser.toLiteral("\n"), "fricassée Let");
commentFailed_3 = true;
}
} else {
position.get().update("“#”", "fricassée Let");
commentFailed_3 = true;
}
if (commentFailed_3) {
position.set(altpp_3);
obj.set(altobj_3);
} else {
matched_3 = true;
}
}
} while (matched_3);
position.set(pp_3);
obj.set(obj_3);
}
}
} else {
position.get().update("“Let”", "fricassée Let");
failed_ = true;
}
} else {
failed_ = true;
}
if (failed_) {
position.get().cache(startIndex_, null, selector$let.class);
position.get().traceExit("selector:let", false);
result_.set(null);
return false;
} else {
position.get().cache(startIndex_, obj.get(), selector$let.class);
position.get().traceExit("selector:let", true);
{
// setrowcol
obj.get().end_row = position.get().getRow();
obj.get().end_column = position.get().getColumn();
}
result_.set(obj.get());
return true;
}
}
static boolean parseRule_merge(final Ptr<Parser.Position> position, final Ptr<selector> result_) {
if (position.get().checkCache(result_, selector$merge.class)) return result_.get()!=null;
final int startIndex_ = position.get().getIndex();
final Ptr<selector$merge> obj = new Ptr<selector$merge>(new selector$merge());
obj.get().file_name = position.get().getFileName();
obj.get().start_row = position.get().getRow();
obj.get().start_column = position.get().getColumn();
position.get().traceEnter("selector:merge");
boolean failed_ = false;
// one or more whitespace characters or comments
boolean firstTime_1 = true;
Parser.Position pp_1;
selector$merge obj_1;
while (true) {
pp_1 = position.get().dup();
obj_1 = obj.get().dup();
boolean matched_1 = false;
Parser.Position altpp_1 = position.get().dup();
selector$merge altobj_1 = obj.get();
if (!matched_1) {
position.set(altpp_1.dup());
obj.set(altobj_1.dup());
if ((" \t\n\r\f\u000b".indexOf(position.get().next())!=-1)) {
matched_1 = true;
} else {
position.get().update(Parser.toLiteral(" \t\n\r\f\u000b"), "fricassée merge input");
position.set(altpp_1);
obj.set(altobj_1);
}
}
if (!matched_1) {
position.set(altpp_1.dup());
obj.set(altobj_1.dup());
boolean commentFailed_1 = false;
if ((position.get().match("#"))) {
Parser.Position lastpp_1;
selector$merge lastobj_1;
while (true) {
lastpp_1 = position.get().dup();
lastobj_1 = obj.get().dup();
if (("\n".indexOf(position.get().next())!=-1)) {
break;
}
obj.get().comment.append(position.get().peekLast());
}
position.get().update(Parser.toLiteral("\n"), "fricassée merge input");
position.set(lastpp_1);
obj.set(lastobj_1);
if (("\n".indexOf(position.get().next())==-1)) {
position.get().update(Parser.toLiteral("\n"), "fricassée merge input");
commentFailed_1 = true;
}
} else {
position.get().update("“#”", "fricassée merge input");
commentFailed_1 = true;
}
if (commentFailed_1) {
position.set(altpp_1);
obj.set(altobj_1);
} else {
matched_1 = true;
}
}
if (!matched_1) {
break;
}
firstTime_1 = false;
}
position.set(pp_1);
obj.set(obj_1);
if (!firstTime_1) {
// comma-separated list of merge inputs
boolean firstTime_2 = true;
while (true) {
Parser.Position pp_2 = position.get().dup();
selector$merge obj_2 = obj.get().dup();
if ((!firstTime_2 && !position.get().match(","))) {
position.get().update("“,”", "fricassée merge input");
position.set(pp_2);
obj.set(obj_2);
break;
}
if (!(position.get().getParser().parseIntoList(position, obj.get().inputs, new ParseRule<fricassee_merge_input>() {
@Override public boolean invoke(final Ptr<Parser.Position> itemPosition, final Ptr<fricassee_merge_input> itemResult) {
boolean success_ = fricassee_merge_input.parseRule_Base(itemPosition, itemResult);
return success_;
}
}))) {
position.set(pp_2);
obj.set(obj_2);
break;
}
firstTime_2 = false;
}
if (firstTime_2) {
failed_ = true;
} else {
// one or more whitespace characters or comments
boolean firstTime_3 = true;
Parser.Position pp_3;
selector$merge obj_3;
while (true) {
pp_3 = position.get().dup();
obj_3 = obj.get().dup();
boolean matched_3 = false;
Parser.Position altpp_3 = position.get().dup();
selector$merge altobj_3 = obj.get();
if (!matched_3) {
position.set(altpp_3.dup());
obj.set(altobj_3.dup());
if ((" \t\n\r\f\u000b".indexOf(position.get().next())!=-1)) {
matched_3 = true;
} else {
position.get().update(Parser.toLiteral(" \t\n\r\f\u000b"), "fricassée merge input");
position.set(altpp_3);
obj.set(altobj_3);
}
}
if (!matched_3) {
position.set(altpp_3.dup());
obj.set(altobj_3.dup());
boolean commentFailed_3 = false;
if ((position.get().match("#"))) {
Parser.Position lastpp_3;
selector$merge lastobj_3;
while (true) {
lastpp_3 = position.get().dup();
lastobj_3 = obj.get().dup();
if (("\n".indexOf(position.get().next())!=-1)) {
break;
}
obj.get().comment.append(position.get().peekLast());
}
position.get().update(Parser.toLiteral("\n"), "fricassée merge input");
position.set(lastpp_3);
obj.set(lastobj_3);
if (("\n".indexOf(position.get().next())==-1)) {
position.get().update(Parser.toLiteral("\n"), "fricassée merge input");
commentFailed_3 = true;
}
} else {
position.get().update("“#”", "fricassée merge input");
commentFailed_3 = true;
}
if (commentFailed_3) {
position.set(altpp_3);
obj.set(altobj_3);
} else {
matched_3 = true;
}
}
if (!matched_3) {
break;
}
firstTime_3 = false;
}
position.set(pp_3);
obj.set(obj_3);
if (firstTime_3) {
failed_ = true;
}
}
} else {
failed_ = true;
}
if (failed_) {
position.get().cache(startIndex_, null, selector$merge.class);
position.get().traceExit("selector:merge", false);
result_.set(null);
return false;
} else {
position.get().cache(startIndex_, obj.get(), selector$merge.class);
position.get().traceExit("selector:merge", true);
{
// setrowcol
obj.get().end_row = position.get().getRow();
obj.get().end_column = position.get().getColumn();
}
result_.set(obj.get());
return true;
}
}
static boolean parseRule_order_by(final Ptr<Parser.Position> position, final Ptr<selector> result_) {
if (position.get().checkCache(result_, selector$order_by.class)) return result_.get()!=null;
final int startIndex_ = position.get().getIndex();
Ptr<selector$order_by> obj = new Ptr<selector$order_by>(new selector$order_by());
obj.get().file_name = position.get().getFileName();
obj.get().start_row = position.get().getRow();
obj.get().start_column = position.get().getColumn();
position.get().traceEnter("selector:order_by");
boolean failed_ = false;
Ptr<selector> subobject0 = new Ptr<selector>();
if ((parseRule_selector1(position, subobject0))) {
obj.get().selector = subobject0.get();
if ((position.get().match("Order"))) {
// one or more whitespace characters or comments
boolean firstTime_1 = true;
Parser.Position pp_1;
selector$order_by obj_1;
while (true) {
pp_1 = position.get().dup();
obj_1 = obj.get().dup();
boolean matched_1 = false;
Parser.Position altpp_1 = position.get().dup();
selector$order_by altobj_1 = obj.get();
if (!matched_1) {
position.set(altpp_1.dup());
obj.set(altobj_1.dup());
if ((" \t\n\r\f\u000b".indexOf(position.get().next())!=-1)) {
matched_1 = true;
} else {
position.get().update(Parser.toLiteral(" \t\n\r\f\u000b"), "fricassée Order By clause");
position.set(altpp_1);
obj.set(altobj_1);
}
}
if (!matched_1) {
position.set(altpp_1.dup());
obj.set(altobj_1.dup());
boolean commentFailed_1 = false;
if ((position.get().match("#"))) {
Parser.Position lastpp_1;
selector$order_by lastobj_1;
while (true) {
lastpp_1 = position.get().dup();
lastobj_1 = obj.get().dup();
if (("\n".indexOf(position.get().next())!=-1)) {
break;
}
obj.get().comment.append(position.get().peekLast());
}
position.get().update(Parser.toLiteral("\n"), "fricassée Order By clause");
position.set(lastpp_1);
obj.set(lastobj_1);
if (("\n".indexOf(position.get().next())==-1)) {
position.get().update(Parser.toLiteral("\n"), "fricassée Order By clause");
commentFailed_1 = true;
}
} else {
position.get().update("“#”", "fricassée Order By clause");
commentFailed_1 = true;
}
if (commentFailed_1) {
position.set(altpp_1);
obj.set(altobj_1);
} else {
matched_1 = true;
}
}
if (!matched_1) {
break;
}
firstTime_1 = false;
}
position.set(pp_1);
obj.set(obj_1);
if (firstTime_1) {
failed_ = true;
} else if ((position.get().match("By"))) {
// one or more whitespace characters or comments
boolean firstTime_2 = true;
Parser.Position pp_2;
selector$order_by obj_2;
while (true) {
pp_2 = position.get().dup();
obj_2 = obj.get().dup();
boolean matched_2 = false;
Parser.Position altpp_2 = position.get().dup();
selector$order_by altobj_2 = obj.get();
if (!matched_2) {
position.set(altpp_2.dup());
obj.set(altobj_2.dup());
if ((" \t\n\r\f\u000b".indexOf(position.get().next())!=-1)) {
matched_2 = true;
} else {
position.get().update(Parser.toLiteral(" \t\n\r\f\u000b"), "fricassée Order By clause");
position.set(altpp_2);
obj.set(altobj_2);
}
}
if (!matched_2) {
position.set(altpp_2.dup());
obj.set(altobj_2.dup());
boolean commentFailed_2 = false;
if ((position.get().match("#"))) {
Parser.Position lastpp_2;
selector$order_by lastobj_2;
while (true) {
lastpp_2 = position.get().dup();
lastobj_2 = obj.get().dup();
if (("\n".indexOf(position.get().next())!=-1)) {
break;
}
obj.get().comment.append(position.get().peekLast());
}
position.get().update(Parser.toLiteral("\n"), "fricassée Order By clause");
position.set(lastpp_2);
obj.set(lastobj_2);
if (("\n".indexOf(position.get().next())==-1)) {
position.get().update(Parser.toLiteral("\n"), "fricassée Order By clause");
commentFailed_2 = true;
}
} else {
position.get().update("“#”", "fricassée Order By clause");
commentFailed_2 = true;
}
if (commentFailed_2) {
position.set(altpp_2);
obj.set(altobj_2);
} else {
matched_2 = true;
}
}
if (!matched_2) {
break;
}
firstTime_2 = false;
}
position.set(pp_2);
obj.set(obj_2);
if (firstTime_2) {
failed_ = true;
} else {
Ptr<expression> subobject1 = new Ptr<expression>();
if ((expression.parseRule_expression0(position, subobject1))) {
obj.get().expression = subobject1.get();
// zero or more whitespace characters or comments
Parser.Position pp_3;
selector$order_by obj_3;
boolean matched_3;
do {
pp_3 = position.get().dup();
obj_3 = obj.get().dup();
matched_3 = false;
Parser.Position altpp_3 = position.get().dup();
selector$order_by altobj_3 = obj.get();
if (!matched_3) {
position.set(altpp_3.dup());
obj.set(altobj_3.dup());
if ((" \t\n\r\f\u000b".indexOf(position.get().next())!=-1)) {
matched_3 = true;
} else {
position.get().update(Parser.toLiteral(" \t\n\r\f\u000b"), "fricassée Order By clause");
position.set(altpp_3);
obj.set(altobj_3);
}
}
if (!matched_3) {
position.set(altpp_3.dup());
obj.set(altobj_3.dup());
boolean commentFailed_3 = false;
if ((position.get().match("#"))) {
Parser.Position lastpp_3;
selector$order_by lastobj_3;
while (true) {
lastpp_3 = position.get().dup();
lastobj_3 = obj.get().dup();
if (("\n".indexOf(position.get().next())!=-1)) {
break;
}
obj.get().comment.append(position.get().peekLast());
}
position.get().update(Parser.toLiteral("\n"), "fricassée Order By clause");
position.set(lastpp_3);
obj.set(lastobj_3);
if (("\n".indexOf(position.get().next())==-1)) {
position.get().update(Parser.toLiteral("\n"), "fricassée Order By clause");
commentFailed_3 = true;
}
} else {
position.get().update("“#”", "fricassée Order By clause");
commentFailed_3 = true;
}
if (commentFailed_3) {
position.set(altpp_3);
obj.set(altobj_3);
} else {
matched_3 = true;
}
}
} while (matched_3);
position.set(pp_3);
obj.set(obj_3);
} else {
failed_ = true;
}
}
} else {
position.get().update("“By”", "fricassée Order By clause");
failed_ = true;
}
} else {
position.get().update("“Order”", "fricassée Order By clause");
failed_ = true;
}
} else {
failed_ = true;
}
if (failed_) {
position.get().cache(startIndex_, null, selector$order_by.class);
position.get().traceExit("selector:order_by", false);
result_.set(null);
return false;
} else {
position.get().cache(startIndex_, obj.get(), selector$order_by.class);
position.get().traceExit("selector:order_by", true);
{
// setrowcol
obj.get().end_row = position.get().getRow();
obj.get().end_column = position.get().getColumn();
}
result_.set(obj.get());
return true;
}
}
static boolean parseRule_reverse(final Ptr<Parser.Position> position, final Ptr<selector> result_) {
if (position.get().checkCache(result_, selector$reverse.class)) return result_.get()!=null;
final int startIndex_ = position.get().getIndex();
Ptr<selector$reverse> obj = new Ptr<selector$reverse>(new selector$reverse());
obj.get().file_name = position.get().getFileName();
obj.get().start_row = position.get().getRow();
obj.get().start_column = position.get().getColumn();
position.get().traceEnter("selector:reverse");
boolean failed_ = false;
Ptr<selector> subobject0 = new Ptr<selector>();
if ((parseRule_selector1(position, subobject0))) {
obj.get().selector = subobject0.get();
if ((position.get().match("Reverse"))) {
// one or more whitespace characters or comments
boolean firstTime_1 = true;
Parser.Position pp_1;
selector$reverse obj_1;
while (true) {
pp_1 = position.get().dup();
obj_1 = obj.get().dup();
boolean matched_1 = false;
Parser.Position altpp_1 = position.get().dup();
selector$reverse altobj_1 = obj.get();
if (!matched_1) {
position.set(altpp_1.dup());
obj.set(altobj_1.dup());
if ((" \t\n\r\f\u000b".indexOf(position.get().next())!=-1)) {
matched_1 = true;
} else {
position.get().update(Parser.toLiteral(" \t\n\r\f\u000b"), "fricassée Reverse clause");
position.set(altpp_1);
obj.set(altobj_1);
}
}
if (!matched_1) {
position.set(altpp_1.dup());
obj.set(altobj_1.dup());
boolean commentFailed_1 = false;
if ((position.get().match("#"))) {
Parser.Position lastpp_1;
selector$reverse lastobj_1;
while (true) {
lastpp_1 = position.get().dup();
lastobj_1 = obj.get().dup();
if (("\n".indexOf(position.get().next())!=-1)) {
break;
}
obj.get().comment.append(position.get().peekLast());
}
position.get().update(Parser.toLiteral("\n"), "fricassée Reverse clause");
position.set(lastpp_1);
obj.set(lastobj_1);
if (("\n".indexOf(position.get().next())==-1)) {
position.get().update(Parser.toLiteral("\n"), "fricassée Reverse clause");
commentFailed_1 = true;
}
} else {
position.get().update("“#”", "fricassée Reverse clause");
commentFailed_1 = true;
}
if (commentFailed_1) {
position.set(altpp_1);
obj.set(altobj_1);
} else {
matched_1 = true;
}
}
if (!matched_1) {
break;
}
firstTime_1 = false;
}
position.set(pp_1);
obj.set(obj_1);
if (firstTime_1) {
failed_ = true;
}
} else {
position.get().update("“Reverse”", "fricassée Reverse clause");
failed_ = true;
}
} else {
failed_ = true;
}
if (failed_) {
position.get().cache(startIndex_, null, selector$reverse.class);
position.get().traceExit("selector:reverse", false);
result_.set(null);
return false;
} else {
position.get().cache(startIndex_, obj.get(), selector$reverse.class);
position.get().traceExit("selector:reverse", true);
{
// setrowcol
obj.get().end_row = position.get().getRow();
obj.get().end_column = position.get().getColumn();
}
result_.set(obj.get());
return true;
}
}
static boolean parseRule_where(final Ptr<Parser.Position> position, final Ptr<selector> result_) {
if (position.get().checkCache(result_, selector$where.class)) return result_.get()!=null;
final int startIndex_ = position.get().getIndex();
Ptr<selector$where> obj = new Ptr<selector$where>(new selector$where());
obj.get().file_name = position.get().getFileName();
obj.get().start_row = position.get().getRow();
obj.get().start_column = position.get().getColumn();
position.get().traceEnter("selector:where");
boolean failed_ = false;
Ptr<selector> subobject0 = new Ptr<selector>();
if ((parseRule_selector2(position, subobject0))) {
obj.get().selector = subobject0.get();
if ((position.get().match("Where"))) {
// one or more whitespace characters or comments
boolean firstTime_1 = true;
Parser.Position pp_1;
selector$where obj_1;
while (true) {
pp_1 = position.get().dup();
obj_1 = obj.get().dup();
boolean matched_1 = false;
Parser.Position altpp_1 = position.get().dup();
selector$where altobj_1 = obj.get();
if (!matched_1) {
position.set(altpp_1.dup());
obj.set(altobj_1.dup());
if ((" \t\n\r\f\u000b".indexOf(position.get().next())!=-1)) {
matched_1 = true;
} else {
position.get().update(Parser.toLiteral(" \t\n\r\f\u000b"), "fricassée Where clause");
position.set(altpp_1);
obj.set(altobj_1);
}
}
if (!matched_1) {
position.set(altpp_1.dup());
obj.set(altobj_1.dup());
boolean commentFailed_1 = false;
if ((position.get().match("#"))) {
Parser.Position lastpp_1;
selector$where lastobj_1;
while (true) {
lastpp_1 = position.get().dup();
lastobj_1 = obj.get().dup();
if (("\n".indexOf(position.get().next())!=-1)) {
break;
}
obj.get().comment.append(position.get().peekLast());
}
position.get().update(Parser.toLiteral("\n"), "fricassée Where clause");
position.set(lastpp_1);
obj.set(lastobj_1);
if (("\n".indexOf(position.get().next())==-1)) {
position.get().update(Parser.toLiteral("\n"), "fricassée Where clause");
commentFailed_1 = true;
}
} else {
position.get().update("“#”", "fricassée Where clause");
commentFailed_1 = true;
}
if (commentFailed_1) {
position.set(altpp_1);
obj.set(altobj_1);
} else {
matched_1 = true;
}
}
if (!matched_1) {
break;
}
firstTime_1 = false;
}
position.set(pp_1);
obj.set(obj_1);
if (firstTime_1) {
failed_ = true;
} else {
Ptr<expression> subobject1 = new Ptr<expression>();
if ((expression.parseRule_expression0(position, subobject1))) {
obj.get().expression = subobject1.get();
// zero or more whitespace characters or comments
Parser.Position pp_2;
selector$where obj_2;
boolean matched_2;
do {
pp_2 = position.get().dup();
obj_2 = obj.get().dup();
matched_2 = false;
Parser.Position altpp_2 = position.get().dup();
selector$where altobj_2 = obj.get();
if (!matched_2) {
position.set(altpp_2.dup());
obj.set(altobj_2.dup());
if ((" \t\n\r\f\u000b".indexOf(position.get().next())!=-1)) {
matched_2 = true;
} else {
position.get().update(Parser.toLiteral(" \t\n\r\f\u000b"), "fricassée Where clause");
position.set(altpp_2);
obj.set(altobj_2);
}
}
if (!matched_2) {
position.set(altpp_2.dup());
obj.set(altobj_2.dup());
boolean commentFailed_2 = false;
if ((position.get().match("#"))) {
Parser.Position lastpp_2;
selector$where lastobj_2;
while (true) {
lastpp_2 = position.get().dup();
lastobj_2 = obj.get().dup();
if (("\n".indexOf(position.get().next())!=-1)) {
break;
}
obj.get().comment.append(position.get().peekLast());
}
position.get().update(Parser.toLiteral("\n"), "fricassée Where clause");
position.set(lastpp_2);
obj.set(lastobj_2);
if (("\n".indexOf(position.get().next())==-1)) {
position.get().update(Parser.toLiteral("\n"), "fricassée Where clause");
commentFailed_2 = true;
}
} else {
position.get().update("“#”", "fricassée Where clause");
commentFailed_2 = true;
}
if (commentFailed_2) {
position.set(altpp_2);
obj.set(altobj_2);
} else {
matched_2 = true;
}
}
} while (matched_2);
position.set(pp_2);
obj.set(obj_2);
} else {
failed_ = true;
}
}
} else {
position.get().update("“Where”", "fricassée Where clause");
failed_ = true;
}
} else {
failed_ = true;
}
if (failed_) {
position.get().cache(startIndex_, null, selector$where.class);
position.get().traceExit("selector:where", false);
result_.set(null);
return false;
} else {
position.get().cache(startIndex_, obj.get(), selector$where.class);
position.get().traceExit("selector:where", true);
{
// setrowcol
obj.get().end_row = position.get().getRow();
obj.get().end_column = position.get().getColumn();
}
result_.set(obj.get());
return true;
}
}
}
